/*
 * Discards any error it receives, so failures of wishlist removal pass silently.
 */
package app.catalog.feed2

import io.reactivex.functions.Consumer

object ErrorIgnoringConsumer : Consumer<Any> {
    override fun accept(t: Any) {
        // Suppress error
    }

}
