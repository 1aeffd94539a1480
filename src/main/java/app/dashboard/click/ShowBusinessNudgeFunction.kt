/*
 * Adapts the fragment's showWABusinessNudge call to a () -> Unit callback.
 */
package app.dashboard.click

class ShowBusinessNudgeFunction(private val fragment: DashboardFragment) : () -> Unit {
    override fun invoke() {
        fragment.showWABusinessNudge()
    }
}
