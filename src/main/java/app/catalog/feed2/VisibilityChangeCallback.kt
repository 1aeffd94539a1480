package app.catalog.feed2

/**
 * Marks the screen that hosts the product rows of CatalogFeedAdapter (handed to each row holder).
 */
interface VisibilityChangeCallback
