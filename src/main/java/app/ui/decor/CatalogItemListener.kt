package app.ui.decor

interface CatalogItemListener {

  /**
   * Passes the filter text along with the adapter, the wish-list listener and the wish-list state.
   */
  fun onFiltersChanged(
    text: String,
    feedAdapter: FeedAdapter,
    wishListIconListener: WishListIconListener,
    inWishList: Boolean
  )
}
