package app.catalog.feed

import io.reactivex.functions.Consumer

/**
 * Consumer that deliberately discards errors so the stream does not crash.
 */
internal object NoOpErrorConsumer : Consumer<Any> {
    override fun accept(t: Any?) {
        // No operation on error
    }
}
