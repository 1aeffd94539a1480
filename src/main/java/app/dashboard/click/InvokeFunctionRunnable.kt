/*
 * Wraps a Kotlin function as a Runnable, and each run call invokes it once.
 */
package app.dashboard.click

class InvokeFunctionRunnable(private val action: () -> Unit) : Runnable {
    override fun run() {
        action.invoke()
    }
}
