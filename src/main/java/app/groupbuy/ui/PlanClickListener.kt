/*
 * Handles a tap on a group-buy card. It records a click event for the CLEVER_TAP platform that
 * includes the plan's subscription count, marks only the tapped plan as selected, calls the
 * adapter's listener and then rebinds every row. The position and plan are the ones captured when
 * the row was bound.
 */
package app.groupbuy.ui

import android.util.Log
import android.view.View
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform
import com.ixneto.premiumfeatures.DefaultSubscriptionPlan

class PlanClickListener(val groupBuyAdapter: GroupBuyAdapter, val item : DefaultSubscriptionPlan, val position: Int) : View.OnClickListener {


    override fun onClick(view: View?) {

        if (AppAnalyticsManager.instance == null) {
            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file")
        }

        val properties: HashMap<String, String> = HashMap()
        properties["VIEW_NAME"] = "GROUP_DOMAIN_PURCHASE"
        // For a plan with 5 subscriptions, the view type is BUY_FOR_5.
        properties["VIEW_TYPE"] = "BUY_FOR_${item.numberOfSubscriptions}"
        properties["PAGE_NAME"] = "DASH101_PRO"
        val userClickedEvent = AnalyticsEvent("USER_CLICKED_VIEW", properties)
        userClickedEvent.forPlatforms(Platform.CLEVER_TAP)
        AppAnalyticsManager.instance!!.trackEvent(userClickedEvent)

        // only the clicked plan stays selected
        val selectedPlanId = item.subscriptionPlanId
        for (plan in groupBuyAdapter.plans) {
            // Plans are matched by subscriptionPlanId: with ids 1, 2 and 3 and a tap on 2, only
            // plan 2 ends up true.
            plan.isCardSelected = (plan.subscriptionPlanId == selectedPlanId)
        }
        groupBuyAdapter.listener?.invoke(position, item)
        groupBuyAdapter.notifyDataSetChanged()
    }

}
