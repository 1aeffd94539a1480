/*
 * Copies the suborder id to the clipboard as plain text, shows a toast confirming it, then sends a
 * COPY_SUBORDER_ID analytics event carrying the page name, suborder id and order id.
 */
package app.supply.cancellation

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import app.util.AnalyticsTracker
import app.util.AppUtils
import com.o1.dash101.R
import com.o1.shop.ui.garlaVo.suborderDetails.SupplySuborderDetailsMainActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
class CopySuborderIdClickListener(private val activity: SupplySuborderDetailsMainActivity,
    private val suborderId : Long?, private val orderId : Long) : View.OnClickListener {
    override fun onClick(v: View?) {
        val clipboard =
            activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // A null suborderId throws here, before anything is copied or logged.
        var clip = ClipData.newPlainText("suborder_id", suborderId!!.toString())
        clipboard.setPrimaryClip(clip)
        AppUtils.showShortGreyToast(
                activity, activity.getString(R.string.suborder_id_copied)
        )

        // Tracking errors go to Crashlytics and are swallowed, so the copy already done is
        // unaffected.
        try {
            val values = java.util.HashMap<String, Any>()
            values["PAGE_NAME"] = "SUPPLY_SUBORDER_DETAILS"
            values["SUB_ORDER_ID"] = suborderId.toString()
            values["ORDER_ID"] = orderId.toString()
            val tracker = AnalyticsTracker.getInstance(activity)
            tracker.sendEvent("COPY_SUBORDER_ID", tracker.buildEventProperties(values), true)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
