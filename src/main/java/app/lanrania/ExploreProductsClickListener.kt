/*
 * Handles the explore button on the success screen. It logs a USER_ACTION_TAKEN event under the
 * result fragment's page name, both through AnalyticsTracker and as Gson JSON through
 * logAnalyticsEvent. It then finishes the host activity.
 */
package app.lanrania

import android.view.View
import app.factory.logAnalyticsEvent
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import com.google.gson.Gson

class ExploreProductsClickListener(private val lanraNiaResultFragment: LanraNiaResultFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // log the explore action to analytics
        val context = lanraNiaResultFragment.activity!!
        val eventProperties = HashMap<String, Any>().apply {
            // pageName4 already holds the success page name here, because
            // LanraNiaResultFragment.initViews sets it before attaching this listener.
            put("PAGE_NAME", lanraNiaResultFragment.pageName4)
            put("ACTION_NAME", "EXPLORE_PRODUCTS")
        }
        try {
            val analyticsTracker = AnalyticsTracker.getInstance(context)
            analyticsTracker.trackEvent(
                "USER_ACTION_TAKEN",
                analyticsTracker.toEventProperties(eventProperties),
                true
            )
            val eventNameMap = hashMapOf("eventName" to "USER_ACTION_TAKEN")
            logAnalyticsEvent(context, Gson().toJson(eventNameMap), Gson().toJson(eventProperties))
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
        // This runs after the try block, so the screen closes even when analytics logging throws.
        lanraNiaResultFragment.activity?.finish()
    }
}
