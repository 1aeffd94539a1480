/*
 * Builds the confirmation dialog for a premium feature, choosing title, body and button labels
 * from two flags: whether the plan is a trial and whether the user is already subscribed. The
 * caller's positive and negative actions are handed to CommonDialog unchanged, and the dialog is
 * cancelable.
 */
package app.popup.premium

import android.content.Context
import app.order.dialog.CommonDialog
import com.o1.dash101.R
import com.ixneto.premiumfeatures.PremiumFeaturesListAdapterData

object PremiumFeatureDialogs {
    private val TAG: String = PremiumFeatureDialogs::class.java.simpleName

    fun createPremiumFeatureDialog(context: Context, data: PremiumFeaturesListAdapterData, positiveAction: (() -> Unit)?, negativeAction: (() -> Unit)?): CommonDialog {
        // These are declared without values because each of the four branches below must assign
        // all four exactly once, which the compiler enforces for vals.
        val popupText: String
        val title: Int
        val positive: Int
        val negative: Int
        if (data.isTrialSubscription) {
            if (data.subscribed) {
                title = R.string.deactivate_plan
                positive = R.string.deactivate_now
                negative = R.string.upgrade_to_pro
                popupText = context.getString(R.string.premium_acess_deativate)
            } else {
                title = R.string.activate_plan
                // The trial period in days is a format argument, so a 7-day trial fills 7 into the
                // activation text.
                popupText = context.getString(R.string.activate_plan_text_explained, data.subscriptionPeriodInDays)
                positive = R.string.activate_now
                negative = R.string.i_will_activate_later
            }
        } else {
            // For a paid plan the negative button is always a plain cancel, whatever the
            // subscription state.
            negative = R.string.cancel
            if (data.subscribed) {
                title = R.string.variant_delete_title
                popupText = context.getString(R.string.confirm_cancel_subscription, data.title)
                positive = R.string.deactivate
            } else {
                title = R.string.text_dialog_heading
                // The mode is compared ignoring case, so "OnlinePayment" also selects the
                // redirection text. Any other mode shows the feature's own popupText.
                popupText = if (data.paymentMode.equals("onlinepayment", true)) {
                    context.getString(R.string.text_razorpay_redirection_dialog_body)
                } else {
                    data.popupText
                }
                positive = R.string.activate
            }
        }
        return CommonDialog(
            context,
            context.getString(title),
            popupText,
            2,
            context.getString(positive),
            positiveAction,
            context.getString(negative),
            negativeAction,
            cancelable = true)
    }
}
