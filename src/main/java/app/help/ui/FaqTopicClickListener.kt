/*
 * Opens the FAQ detail list for one topic and records the tap twice: once through AnalyticsTracker
 * and once through AppAnalyticsManager.
 */
package app.help.ui

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.util.AnalyticsTracker
import com.o1.shop.ui.help.FaqDetailListActivity
import com.ixneto.help.FaqListItem

class FaqTopicClickListener(private val view: View, private val listItem: FaqListItem,
                            private val activityRef: Context?) : View.OnClickListener {
    override fun onClick(view: View) {
        // The intent's context comes from the view given to the constructor, not from the clicked
        // view.
        val intent = FaqDetailListActivity.createIntent(this.view.context, listItem)
        (activityRef as Activity).startActivityForResult(intent, 798)
        val tracker = AnalyticsTracker.getInstance(this.view.context)
        tracker.trackEvent("HELP_TAP_ON_FAQ_TOPIC_CARD", tracker.buildProperties(hashMapOf(Pair("FAQ_TITLE", listItem.title))), true)
        if (AppAnalyticsManager.getInstance() == null) {
            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file")
        }
        // If the manager is null, the error is logged and then this !! throws.
        val analyticsManager = AppAnalyticsManager.getInstance()!!
        val event = AnalyticsEvent("FAQ_L1_LINK_TAPPED")
        // A null topic title makes this !! throw after the tracker event has already been sent.
        event.eventProperties = hashMapOf(Pair("TITLE", listItem.title!!))
        analyticsManager.trackEvent(event)
    }
}
