package app.wishlist.feed

/**
 * Passes a failed page request to the view model's shared error handling.
 */
class WishlistErrorConsumer(private val viewModel: WishlistCatalogFeedViewModel): e4.a.c0.d<Any> {
    override fun accept(t: Any) {
        t as Throwable
        viewModel.handleError(t)
    }
}
