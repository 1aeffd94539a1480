/*
 * On click, broadcasts a filter click through ResellerFeedViewHolder, then logs
 * REACT_FILTER_BUTTON_PRESSED both through AnalyticsTracker and as JSON through logAnalyticsEvent.
 */
package app.catalog.feed

import android.view.View
import app.factory.logAnalyticsEvent
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import com.google.gson.Gson

internal class FilterButtonClickListener(
    private val holder: ResellerFeedViewHolder
) : View.OnClickListener {
    override fun onClick(view: View?) {
        ResellerFeedViewHolder.broadcastFilterClick(holder)
        val context = holder.itemView.context
        val propertyList = hashMapOf<String, Any>(
            "PAGE_NAME" to "REACT_RESELLER_FEED"
        )
        // The broadcast has already run, so a failure while tracking is only reported.
        try {
            val tracker = AnalyticsTracker.getInstance(context)
            tracker.sendEvent("REACT_FILTER_BUTTON_PRESSED", tracker.buildEventProperties(propertyList), true)
            val eventMap = hashMapOf("eventName" to "REACT_FILTER_BUTTON_PRESSED")
            // Gson turns both maps into JSON strings, e.g.
            // {"eventName":"REACT_FILTER_BUTTON_PRESSED"}.
            logAnalyticsEvent(context, Gson().toJson(eventMap), Gson().toJson(propertyList))
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }
}
