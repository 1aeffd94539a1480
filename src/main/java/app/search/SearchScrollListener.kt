/*
 * On each scroll, requests the next page of results once the last item is in view. It also hides
 * the tooltips of the adapter that matches the search type and publishes the completely visible
 * range.
 */
package app.search

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.decor.FeedEvent

class SearchScrollListener(
    private val recyclerView: RecyclerView,
    private val searchFragment: SearchResultsFragment,
    private val searchType: SearchType
) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // The layout manager comes from the constructor's recyclerView, not the callback
        // parameter. Other layout managers skip pagination but still run the steps below.
        this.recyclerView.layoutManager?.let {
            if (it is LinearLayoutManager) {
                // With pageSize 20, 20 items and last visible position 19, 19 + 1 == 20 triggers a
                // request. A first page of 15 items never paginates.
                if (it.itemCount > 0 && it.itemCount >= searchFragment.viewModel.pageSize && it.itemCount == it.findLastVisibleItemPosition() + 1) {
                    // This status is set whenever the end is reached, even when the loading check
                    // below blocks the request.
                    searchFragment.apiCallStatus = "PAGINATION_API_CALL"

                    val viewModel = searchFragment.viewModel
                    val searchTerm = searchFragment.mSearchTerm
                    val searchType = searchFragment.searchType!!
                    val imageSearchTerm = searchFragment.mImageSearchTerm

                    // Next page is requested only when idle and more results remain
                    if (viewModel.loadingLiveData.value != null && viewModel.loadingLiveData.value == false && viewModel.hasMoreResults) {
                        if (searchType == SearchType.IMAGE) {
                            viewModel.searchByImage(imageSearchTerm)
                        } else {
                            viewModel.searchByText(searchTerm, true)
                        }
                    }
                }
            }
        }

        if (searchType != SearchType.PRODUCT_CODE) {
            searchFragment.searchCatalogsAdapter.hideTooltips()

        } else {
            searchFragment.productListAdapter.hideCreditTooltips()
        }

        // Positions are -1 when no item is completely visible. The state is dropped if
        // throttleUtility is null.
        val firstVisibleItem =
            searchFragment.linearLayoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisibleItem =
            searchFragment.linearLayoutManager.findLastCompletelyVisibleItemPosition()
        val feedEvent: FeedEvent.VisibleState = FeedEvent.VisibleState(firstVisibleItem, lastVisibleItem)
        searchFragment.throttleUtility.let { it?.publishVisibleState(feedEvent) }
    }
}
