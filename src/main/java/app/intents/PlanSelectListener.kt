/*
 * On click, marks the holder's data as group buying selected and passes that data, with this plan,
 * to the payment listener.
 */
package app.intents

import android.view.View
import com.ixneto.premiumfeatures.DefaultSubscriptionPlan

class PlanSelectListener(private val host: PremiumFeaturesViewHolder, private val plan: DefaultSubscriptionPlan) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        host.data?.groupBuyingSelected = true
        host.mPaymentRequestedListener.onPlanSelected(host.data, plan)
    }
}
