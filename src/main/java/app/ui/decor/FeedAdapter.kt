package app.ui.decor

interface FeedAdapter {

  /**
   * Refreshes the row of the catalog with this id.
   */
  fun updateCatalogItem(catalogId: String)
}
