/*
 * Handles scrolling of the collection feed list: it loads the next page at the end, toggles the
 * scroll-to-top button and publishes the completely visible item range to the fragment's throttle
 * utility.
 */
package app.collections

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.decor.FeedEvent
import com.o1.dash101.R

class CollectionFeedScrollListener(private val feedView: RecyclerView, private val fragment : CollectionFeedFragment) :
        RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        feedView.layoutManager?.let {
            val layoutManager = it as LinearLayoutManager
            // Load the next page once the last item becomes visible
            if (layoutManager.itemCount > 0 &&
                    layoutManager.itemCount == layoutManager.findLastVisibleItemPosition() + 1) {
                // With 10 items, the last visible position must be 9. A page is requested only
                // when loading is exactly false, not null, and the view model reports more pages.
                if (fragment.viewModel.isLoading.value != null && fragment.viewModel.isLoading.value == false && fragment.viewModel.hasMorePages) {
                    fragment.viewModel.fetchCollectionsFeed(fragment.viewModel.collectionId)
                }
            }
            // Visible once the last visible position is past 2, that is, from the fourth item on.
            fragment.requireView().findViewById<AppCompatImageView>(R.id.scrollToTop).visibility = when {
                layoutManager.findLastVisibleItemPosition() > 2 -> View.VISIBLE
                else -> View.GONE
            }
        }
        // Tooltips are hidden on every scroll event, even when the list has no layout manager.
        fragment.wholesalerFeedAdapter.hideTooltips()
        val firstCompletelyVisibleItemPosition = fragment.linearLayoutManager.findFirstCompletelyVisibleItemPosition()
        val lastCompletelyVisibleItemPosition = fragment.linearLayoutManager.findLastCompletelyVisibleItemPosition()
        val feedEvent = FeedEvent.VisibleState(firstCompletelyVisibleItemPosition,
                lastCompletelyVisibleItemPosition)
        fragment.throttleUtility?.publishVisibleState(feedEvent)
    }
}
