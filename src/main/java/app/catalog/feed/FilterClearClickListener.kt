/*
 * Handles a tap on clear-all filters. It pops the analytics source, broadcasts EVENT_FILTER_CLEAR
 * through LocalBroadcastManager, and logs the press with the holder's page name.
 */
package app.catalog.feed

import android.content.Intent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.util.AnalyticsTracker

class FilterClearClickListener(val holder: ResellerFeedViewHolder, val anchorView: View): View.OnClickListener{
    override fun onClick(v: View?) {
        AnalyticsTracker.getInstance(holder.itemView.context).popSourceRealEstate()
        // A local broadcast reaches only receivers registered in this app's process.
        LocalBroadcastManager.getInstance(anchorView.context).sendBroadcast(Intent("EVENT_FILTER_CLEAR"))
        val tracker = AnalyticsTracker.getInstance(holder.itemView.context)
        tracker
            .sendEvent("REACT_FILTER_CLEAR_ALL_PRESSED",
                tracker.buildEventProperties(
                    hashMapOf(
                        Pair(
                            "PAGE_NAME",
                            holder.categoryDataModel.pageName
                        )
                    )
                ), true
            )
    }
}
