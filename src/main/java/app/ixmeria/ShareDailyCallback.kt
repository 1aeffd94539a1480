/*
 * Reports a score and whether it counts as mastered on change.
 */
package app.ixmeria

interface ShareDailyCallback {
    fun onStateChanged(score: Int, isMastered: Boolean)
}
