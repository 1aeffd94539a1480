/*
 * Handles clicks for three controls of the collection feed, chosen by the action code passed in: 0
 * jumps the list to the top, 1 opens the filter screen, and 2 clears the applied filter and
 * reloads.
 */
package app.collections

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.util.AnalyticsTracker
import com.o1.dash101.R
import com.o1.shop.ui.ixreTra.IxreTraMainActivity

class CollectionFeedClickListener(private val action:Int , private val fragment : CollectionFeedFragment): View.OnClickListener{
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                fragment.requireView().findViewById<RecyclerView>(R.id.feedRecyclerView).scrollToPosition(0)
                fragment.requireView().findViewById<AppCompatImageView>(R.id.scrollToTop).visibility = View.GONE
            }
            1 -> {
                fragment.trackViewClick(
                    fragment,
                    fragment.requireView().findViewById(R.id.filterButton),
                    "FILTER_ICON_CLICKED"
                )
                // Request code 16 must match the check in CollectionFeedFragment.onActivityResult,
                // which reads the chosen filter back.
                fragment.startActivityForResult(
                    IxreTraMainActivity.newIntent(
                        v!!.context,
                        fragment.viewModel.filter,
                        pageName = "COLLECTION_FEED"
                    ), 16
                )
            }
            2 -> {
                // Pops the source that onActivityResult pushed when a non-empty filter was
                // applied, then resets the filter and label and restarts the feed from an empty
                // adapter.
                AnalyticsTracker.getInstance(fragment.context).popSourceRealEstate()
                fragment.viewModel.filter = null
                fragment.updateFilterLabel(fragment.viewModel.filter)
                fragment.wholesalerFeedAdapter.clearItems()
                fragment.viewModel.fetchCollectionsFeed(reset = true)
            }
            else -> throw NullPointerException()
        }

    }

}
