/*
 * Casts a stream error to Throwable and passes it to the view model's handleError.
 */
package app.wishlist.feed

import io.reactivex.functions.Consumer

class WishlistErrorConsumer(private val viewModel: WishlistCatalogFeedViewModel): Consumer<Any> {
    override fun accept(t: Any) {
        t as Throwable
        viewModel.handleError(t)
    }
}
