/*
 * Lets a host switch an implementer between first-load mode and load-more mode.
 */
package belvodex.ui

interface PaginationListener {

    fun setLoadMore(loadMore: Boolean)
}
