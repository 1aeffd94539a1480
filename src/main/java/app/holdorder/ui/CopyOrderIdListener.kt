/*
 * Copies the order ID to the clipboard when the view is tapped, shows a short grey toast, and logs
 * a COPY_ORDER_ID analytics event tagged with a fixed page name.
 */
package app.holdorder.ui

import android.view.View
import app.util.ShareHelper
import app.util.AnalyticsTracker
import app.util.AppUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.o1.dash101.R

class CopyOrderIdListener(private val fragment: HoldOrderDetailsFragment, private val orderId: Long?) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.context?.let { ShareHelper.copyToClipboard(it, orderId!!.toString()) }
        val toastActivity = fragment.activity!!
        AppUtils.showShortGreyToast(toastActivity, fragment.getString(R.string.order_id_copied))
        val trackingActivity = fragment.activity!!
        val copiedOrderId = orderId!!
        // Errors from building or sending the analytics event are only reported to Crashlytics, so
        // the copy and toast above have already happened and stand.
        try {
            val eventProperties = HashMap<String, Any>()
            eventProperties["PAGE_NAME"] = "SUPPLY_SUBORDER_DETAILS"
            eventProperties["ORDER_ID"] = copiedOrderId.toString()
            val analyticsTracker = AnalyticsTracker.getInstance(trackingActivity)
            analyticsTracker.trackEvent("COPY_ORDER_ID", analyticsTracker.buildEventProperties(eventProperties), true)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
