package app.catalog.feed

import io.reactivex.functions.Consumer

/**
 * Throws ClassCastException if the response is not of the expected type. Otherwise the value is
 * ignored.
 */
object DefaultResultConsumer: Consumer<Any> {
    override fun accept(t: Any?) {
        t as g.g.d.s
    }
}
