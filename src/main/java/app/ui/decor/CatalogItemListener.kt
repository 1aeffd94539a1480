package app.ui.decor

interface CatalogItemListener {

  /**
   * Applies a catalog's wish-list change: the adapter refreshes the catalog's row and the icon
   * listener gets the new wish-list state.
   */
  fun updateCatalogWishlist(
    catalogId: String,
    feedAdapter: FeedAdapter,
    wishListIconListener: WishListIconListener,
    inWishList: Boolean
  )
}
