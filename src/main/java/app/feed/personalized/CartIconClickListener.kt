/*
 * Handles a tap on the cart icon by recording a cart-icon-pressed event with the tracker and the
 * logAnalyticsEvent helper, then opening the cart screen. Any exception thrown while tracking goes
 * to AnalyticsErrorReporter and is swallowed, so the cart still opens.
 */
package app.feed.personalized

import android.view.View
import app.factory.logAnalyticsEvent
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import com.o1.shop.ui.activity.cartdetail.CartDetailActivity
import com.o1.shop.ui.categoryFeed.CategoryFeedActivity
import com.google.gson.Gson

class CartIconClickListener(val view: View, val activity: CategoryFeedActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = view.context
        val value = AnalyticsErrorReporter.action
        val props = HashMap<String, Any>()
        // SOURCE and PAGE_NAME both carry the same reporter action value.
        props["SOURCE"] = value
        props["PAGE_NAME"] = value
        try {
            val tracker = AnalyticsTracker.getInstance(context)
            tracker.sendEvent("REACT_RECORD_CART_ICON_PRESSED", tracker.buildEventProperties(props), true)
            val mixPanelProps = HashMap<String, Any>()
            mixPanelProps["eventName"] = "REACT_RECORD_CART_ICON_PRESSED"
            // The event name and the properties are each serialized to JSON strings before
            // logging.
            logAnalyticsEvent(context, Gson().toJson(mixPanelProps), Gson().toJson(props))
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
        // opens the cart page
        activity.startActivity(CartDetailActivity.createIntent(activity))
    }

}
