/*
 * Click handler for a supply suborder card. When openOrderDetails is true, it opens the whole
 * order's details screen, keyed by orderId. Otherwise it opens the single suborder's details
 * screen, keyed by suborderId. Either way, it then logs an analytics event with the suborder id
 * and status under the orders page name. Tracking failures are caught and recorded to Crashlytics,
 * so they do not throw out of onClick.
 */
package app.supply.orders.suborder

import android.content.Context
import android.view.View
import app.util.AnalyticsTracker
import com.o1.shop.ui.garlaVo.orderDetails.SupplyOrderDetailsMainActivity
import com.o1.shop.ui.garlaVo.suborderDetails.SupplySuborderDetailsMainActivity
import com.melvevia.client.remote.response.garlaVo.SupplySuborder
import com.google.firebase.crashlytics.FirebaseCrashlytics

class SuborderClickListener(
        private val holder: SupplySuborderViewHolder,
        private val openOrderDetails: Boolean,
        private val suborder: SupplySuborder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Both branches report the same event name; they differ only in which screen they start.
        if (openOrderDetails) {
            holder.itemView.context.startActivity(SupplyOrderDetailsMainActivity.createIntent(holder.itemView.context,
                    suborder.orderId))

            trackSubOrderClick(context = holder.itemView.context, suborderStatus = suborder.suborderStatus, suborderId = suborder.suborderId, "SUBORDER_DETAILS_CLICKED")
        } else {
            holder.itemView.context.startActivity(SupplySuborderDetailsMainActivity.createIntent(holder.itemView.context,
                    suborder.suborderId))

            trackSubOrderClick(context = holder.itemView.context, suborderStatus = suborder.suborderStatus, suborderId = suborder.suborderId, "SUBORDER_DETAILS_CLICKED")
        }
    }

    private fun trackSubOrderClick(context: Context, suborderStatus: String, suborderId: Long, eventName: String) {
        try {
            val eventValues = HashMap<String, Any>()
            eventValues["PAGE_NAME"] = "SUPPLY_ORDERS_PAGE"
            // The id is sent as text. PAGE_NAME and WIDGET_NAME are the same for every click.
            eventValues["SUB_ORDER_ID"] = suborderId.toString()
            eventValues["SUBORDER_STATUS"] = suborderStatus
            eventValues["WIDGET_NAME"] = "SUBORDER_CARD"
            AnalyticsTracker.getInstance(context)
                    .apply { sendEvent(eventName, buildEventProperties(eventValues), true) }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
