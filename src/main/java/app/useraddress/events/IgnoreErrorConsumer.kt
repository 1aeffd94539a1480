package app.useraddress.events

import io.reactivex.functions.Consumer

/**
 * Accepts and drops any error, so a stream using it does not crash.
 */
object IgnoreErrorConsumer : Consumer<Any> {
    // Errors are deliberately swallowed.
    override fun accept(t: Any) {
    }
}
