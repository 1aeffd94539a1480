/*
 * Copies an order id to the clipboard when clicked, shows a short toast, and then sends an
 * analytics event that carries both ids. Exceptions from the analytics step are recorded to
 * Crashlytics, so they do not escape the click.
 */
package garlavo.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import app.util.AnalyticsTracker
import app.util.AppUtils.showShortGreyToast
import com.o1.dash101.R
import com.google.firebase.crashlytics.FirebaseCrashlytics

class CopyOrderIdClickListener(owner: SupplyOrderViewHolder, private val orderId: Long?, private val suborderId: Long?) :
    View.OnClickListener {
    override fun onClick(view: View) {
        val clipBoard = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // toString is called on the nullable Long, so a null orderId is copied as the text "null".
        val clip = ClipData.newPlainText("order_id", orderId.toString())
        clipBoard.setPrimaryClip(clip)
        showShortGreyToast(view.context, view.context.getString(R.string.order_id_copied))

        // A null id skips the tracking below; the copy and toast have already
        // happened.
        val suborderIdValue = suborderId ?: return
        val orderIdValue = orderId ?: return
        try {
            val eventAttributes = HashMap<String, Any>()
            // Ids are sent as strings under fixed keys; for example, suborder 42 is sent as "42".
            eventAttributes["PAGE_NAME"] = "SUPPLY_SUBORDER_DETAILS"
            eventAttributes["SUB_ORDER_ID"] = suborderIdValue
                .toString()
            eventAttributes["ORDER_ID"] = orderIdValue
                .toString()
            val analyticsTracker = AnalyticsTracker.getInstance(view.context)
            val properties = analyticsTracker.buildEventProperties(eventAttributes)
            analyticsTracker.sendEvent("COPY_SUBORDER_ID", properties, true)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
