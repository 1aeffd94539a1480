/*
 * Holds a category id, which is zero when none is given.
 */
package app.catalog.category

data class CategoryListFeedScreenInfo(val categoryId: Long = 0)
