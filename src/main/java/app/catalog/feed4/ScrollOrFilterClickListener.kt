/*
 * Click handler shared by two buttons, with behaviour picked by mode. Mode 0 jumps the feed to its
 * top row and hides the scroll-to-top button. Mode 1 logs a filter click and opens the filter
 * screen for a result. Request code 16 here is the one SegmentFeedFragment.onActivityResult
 * checks.
 */
package app.catalog.feed4

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.o1.dash101.R
import com.o1.shop.ui.ixreTra.IxreTraMainActivity

class ScrollOrFilterClickListener(
    private val mode: Int, private val fragment: SegmentFeedFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val feedRecyclerView = fragment.requireView().findViewById<RecyclerView>(R.id.feedRecyclerView)
                // The jump happens without animation. The button is hidden at once rather than
                // waiting for the next scroll event to do it.
                feedRecyclerView.scrollToPosition(SegmentFeedFragment.DEFAULT_POSITION)

                val scrollToTopButton = fragment.requireView().findViewById<AppCompatImageView>(R.id.scrollToTop)
                scrollToTopButton.visibility = View.GONE
            }

            1 -> {
                // The clicked view is cast to LinearLayout, which the tracking code needs in order
                // to read its resource id.
                fragment.trackIconClick(view as LinearLayout?, "FILTER_ICON_CLICKED")
                fragment.startActivityForResult(
                    IxreTraMainActivity.newIntent(
                        view.context,
                        fragment.viewModel.filter,
                        pageName = "SEGMENT_FEED"
                    ), 16
                )
            }

        }
    }
}
