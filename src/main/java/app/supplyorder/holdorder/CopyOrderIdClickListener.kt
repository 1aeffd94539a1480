/*
 * Copies a supply order's id to the clipboard as decimal text and shows a confirmation toast. It
 * then sends a COPY_ORDER_ID analytics event. The clipboard and toast steps run first and outside
 * the try block, so they happen even when tracking fails.
 */
package app.supplyorder.holdorder

import android.view.View
import app.util.ShareHelper
import app.util.AnalyticsTracker
import app.util.AppUtils
import com.o1.dash101.R
import com.o1.shop.ui.garlaVo.orderDetails.SupplyOrderDetailsMainActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.HashMap

class CopyOrderIdClickListener(private val activity: SupplyOrderDetailsMainActivity, private val orderId: Long) : View.OnClickListener {

    override fun onClick(view: View) {
        ShareHelper.copyToClipboard(activity, orderId.toString())
        val copyToClipboardString = activity.getString(R.string.order_id_copied)
        AppUtils.showShortGreyToast(activity, copyToClipboardString)
        // Analytics failures are caught and passed to FirebaseCrashlytics.getInstance().recordException, so tracking errors never break the
        // copy action.
        try {
            // Both values are strings; an orderId of 12345 is sent as "12345" under ORDER_ID, with
            // the page name fixed to SUPPLY_SUBORDER_DETAILS.
            val map = HashMap<String, Any?>()
            map["PAGE_NAME"] = "SUPPLY_SUBORDER_DETAILS"
            map["ORDER_ID"] = orderId.toString()
            val eventTracker = AnalyticsTracker.getInstance(activity)
            eventTracker.sendEvent("COPY_ORDER_ID", eventTracker.buildEventProperties(map), true)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
