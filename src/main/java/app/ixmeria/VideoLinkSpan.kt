/*
 * Makes the appended description link clickable. A tap logs an analytics action and then opens a
 * fixed video URL in StaticWebViewActivity.
 */
package app.ixmeria

import android.content.Context
import android.text.style.ClickableSpan
import android.view.View
import app.factory.logAnalyticsEvent
import com.o1.shop.ui.activity.StaticWebViewActivity

class VideoLinkSpan(private val fragment: ShareDailyFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        // The analytics event is logged before the activity starts, so it is recorded even if
        // starting the activity fails.
        getVideoTrackAnalytics(fragment.requireContext())

        fragment.startActivity(StaticWebViewActivity.createNotificationUrlIntent(
            fragment.requireContext(),
            "https://www.youtube.com/watch?v=VIDEO_ID",
            1,
            "",
            "Storefront"))
    }

    private fun getVideoTrackAnalytics(context: Context) {
        val properties = HashMap<String, Any>()
        properties["PAGE_NAME"] = "GET_CUSTOMERS_DAILY"
        properties["ACTION_NAME"] = "FB_MARKETPLACE_VIDEO"
        logAnalyticsEvent(context, "USER_PERFORMED_ACTION", properties)
    }
}
