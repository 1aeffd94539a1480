/*
 * Handles sort and filter buttons by type: each click is first tracked on the holder, then type 0
 * sends an EVENT_SORT_CLICKED local broadcast and type 1 broadcasts a filter click; other types do
 * nothing.
 */
package app.catalog.feed

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.o1.dash101.R

internal class SortFilterClickListener(
    private val type: Int,
    private val holder: ResellerFeedViewHolder,
    private val parentView: View,
    private val extra: Any?
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                holder.trackViewClick(holder,
                    parentView.findViewById<LinearLayout>(R.id.sortButton),
                    "SORT"
                )
                // LocalBroadcastManager delivers the intent only to receivers registered in this
                // app's process.
                LocalBroadcastManager.getInstance(holder.itemView.context)
                    .sendBroadcast(Intent("EVENT_SORT_CLICKED"))
            }
            1 -> {
                holder.trackViewClick(holder,
                    parentView.findViewById<LinearLayout>(R.id.sortButton),
                    "FILTER"
                )
                ResellerFeedViewHolder.broadcastFilterClick(holder)
            }
        }
    }
}
