/*
 * Callback that receives a list of items together with a position.
 */
package app.catalog.feed2

interface ListUpdateListener<T> {
    fun showItems(items: List<T>, position: Int)
}
