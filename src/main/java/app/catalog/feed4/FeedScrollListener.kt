/*
 * Reacts to each scroll of the feed list by updating the fragment's chrome and data. It toggles
 * the toolbar's selected state, the scroll-to-top button and the sticky header filter. It triggers
 * the next page load at the bottom of the list. It then republishes the completely visible range
 * to the throttle utility. Everything is reached through the fragment, so its views, adapter and
 * view model must already be set up.
 */
package app.catalog.feed4

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.o1.dash101.R
import app.ui.decor.FeedEvent

class FeedScrollListener(
    private val view: RecyclerView, private val fragment: SegmentFeedFragment
) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // The toolbar is selected only while the list cannot scroll up any further, that is, while
        // it is at the top.
        fragment.requireView().findViewById<View>(R.id.navigationBar).isSelected =
                !view.canScrollVertically(-1)

        view.layoutManager?.let { layoutManager ->

            val linearLayoutManager = layoutManager as LinearLayoutManager
            val itemCount = linearLayoutManager.itemCount
            // Loads the next page only when scrolling down with the last item visible. For
            // example, with 20 items the last visible position must be 19 (19 + 1 == 20).
            if (itemCount > 0 && itemCount == linearLayoutManager.findLastVisibleItemPosition() + 1 && dy > 0) {
                fragment.viewModel.apply {
                    // A null loading value counts as "not idle", so no load starts before the
                    // first loading state is posted. The check also stops duplicate loads while
                    // one is running.
                    if (loadingLiveData.value != null && loadingLiveData.value == false && hasNextPage) {
                        loadLeafCategoryFeed(segmentId ?: 0L)
                    }
                }
            }

            val scrollToTopButton =
                fragment.requireView().findViewById<AppCompatImageView>(R.id.scrollToTop)
            // Shows the button once the last visible position passes 2 (DEFAULT_POSITION + 2).
            scrollToTopButton.visibility =
                    if (linearLayoutManager.findLastVisibleItemPosition() > SegmentFeedFragment.DEFAULT_POSITION + 2) View.VISIBLE else View.GONE
        }

        fragment.requireView().findViewById<CardView>(R.id.headerFilter).apply {
            // The header filter stays hidden while both the first visible and the first completely
            // visible positions are below 2.
            visibility = if (fragment.linearLayoutManager.findFirstCompletelyVisibleItemPosition() < 2 && fragment.linearLayoutManager.findFirstVisibleItemPosition() < 2) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        }

        // Visible-view tracking is reset and the feed type re-sent on every scroll event, before
        // the new range is published.
        fragment.segmentCatalogsAdapter.clearVisibleViews()
        fragment.viewModel.setFeedType(fragment.currentScreenName)
        val firstVisibleItemPosition =
            fragment.linearLayoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisibleItemPosition =
            fragment.linearLayoutManager.findLastCompletelyVisibleItemPosition()

        // Nothing is published until initViews has created the throttle utility.
        fragment.throttleUtility?.run {
            publishVisibleState(
                FeedEvent.VisibleState(firstVisibleItemPosition, lastVisibleItemPosition)
            )
        }
    }
}
