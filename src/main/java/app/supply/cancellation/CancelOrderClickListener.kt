/*
 * Handles the cancel-order tap on a suborder's details screen: logs the action to analytics,
 * records the cancel attempt, then either shows a blocking dialog when the suborder is already
 * shipped or on its way, or opens the cancellation screen. The passed dialog is dismissed in both
 * cases.
 */
package app.supply.cancellation

import android.app.Dialog
import android.view.View
import app.factory.logAnalyticsEvent
import app.garlavo.SuborderCancelTracker
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import com.o1.shop.ui.garlaVo.suborderCancellation.SupplySuborderCancellationMainActivity
import com.o1.shop.ui.garlaVo.suborderDetails.SupplySuborderDetailsMainActivity
import com.melvevia.client.remote.response.garlaVo.TrackingOrderStatus
import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplySuborder
import com.google.gson.Gson

class CancelOrderClickListener(val activity: SupplySuborderDetailsMainActivity,
    private val suborder : SupplySuborder, private val dialog : Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        val values = HashMap<String, Any>()
        values["ACTION_NAME"] = "CANCEL ORDER"

        // Analytics failures are reported and swallowed so they never stop the cancel flow below.
        try {
            val tracker = AnalyticsTracker.getInstance(activity)
            tracker.sendEvent("USER_PERFORMED_ACTION", tracker.buildEventProperties(values), true)

            val eventProperties =
                    hashMapOf("eventName" to "USER_PERFORMED_ACTION")
            logAnalyticsEvent(activity, Gson().toJson(eventProperties), Gson().toJson(values))
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }

        SuborderCancelTracker(activity).trackCancelInitiated(suborder)
        // Status titles are compared ignoring case, so a status differing only in letter case
        // still blocks cancellation.
        if (suborder.suborderStatus.equals(TrackingOrderStatus.ORDER_SHIPPED_BY_SUPPLIER.title, true)
            || suborder.suborderStatus.equals(TrackingOrderStatus.ORDER_IS_ON_ITS_WAY.title, true))
        {
            // When an order is dispatched they are not allowed to cancel the order.
            SupplySuborderDetailsMainActivity.DEFAULT_INDEX
            // Removes any earlier blocking dialog with the same tag before showing a new one, so
            // repeated taps don't stack copies; the transaction joins the back stack.
            val ft = activity.supportFragmentManager.beginTransaction()
            val prev = activity.supportFragmentManager.findFragmentByTag("cancellationBlockingDialog")
            if (prev != null) {
                ft.remove(prev)
            }
            ft.addToBackStack(null)
            // Create and show the dialog.
            val cancellationBlockingFragment = CancellationBlockingFragment()
            cancellationBlockingFragment.show(ft, "cancellationBlockingDialog")
        }
        else {
            // Passes this screen's name as the source and no tab name.
            activity.startActivity(SupplySuborderCancellationMainActivity.createIntent(
                activity, suborder, "SupplySuborderDetailsMainActivity",tabName = null
            ))
        }
        this.dialog.dismiss()

    }
}
