/*
 * Forwards run to AutoResponderNudgeHandler; any delay comes from whatever posts it.
 */
package app.ui.autoresponder

/** The delayed step posted to the handler: runs the nudge once the delay is over. */
class DelayedNudgeTask(private val nudgeHandler: AutoResponderNudgeHandler) : Runnable {
    override fun run() {
        nudgeHandler.run()
    }
}
