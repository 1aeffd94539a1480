/*
 * Opens the details screen for a supply order when clicked and logs an order-details click. A null
 * orderId makes the click do nothing. Orders that are not on hold open the order screen when they
 * have more than one suborder, and otherwise go straight to the first suborder's screen. Both
 * branches send the same analytics event and record its failures to Crashlytics.
 */
package garlavo.view

import android.view.View
import app.util.AnalyticsTracker
import com.o1.shop.ui.garlaVo.orderDetails.SupplyOrderDetailsMainActivity
import com.o1.shop.ui.garlaVo.suborderDetails.SupplySuborderDetailsMainActivity
import com.melvevia.client.remote.response.garlaVo.SupplyOrder
import com.google.firebase.crashlytics.FirebaseCrashlytics

class OrderDetailsClickListener(
    owner: SupplyOrderViewHolder,
    private val orderId: Long?,
    private val isHoldOrder: Boolean,
    private val order: SupplyOrder
) : View.OnClickListener {
    override fun onClick(view: View) {
        // orderId is smart-cast to Long inside this block because it is a private val.
        orderId?.let {
            if (isHoldOrder) {
                // Hold orders always open the order screen, whatever their suborder count.
                view.context.startActivity(SupplyOrderDetailsMainActivity.createIntent(view.context, orderId))
                try {
                    val eventAttributes = HashMap<String, Any>()
                    eventAttributes["PAGE_NAME"] = "SUPPLY_ORDERS_PAGE"
                    eventAttributes["ORDER_ID"] = orderId.toString()
                    eventAttributes["WIDGET_NAME"] = "DETAILS_BUTTON"
                    val analyticsTracker = AnalyticsTracker.getInstance(view.context)
                    val properties = analyticsTracker.buildEventProperties(eventAttributes)
                    analyticsTracker.sendEvent("ORDER_DETAILS_CLICKED", properties, true)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            } else {
                // A count of exactly 1 goes to the suborder screen. With an empty suborder list,
                // the else branch reads index 0 and throws IndexOutOfBoundsException.
                if (order.subordersForResellersList.size > 1)
                    view.context.startActivity(SupplyOrderDetailsMainActivity.createIntent(view.context, orderId))
                else
                    view.context.startActivity(
                        SupplySuborderDetailsMainActivity.createIntent(
                            view.context,
                            order.subordersForResellersList[0].suborderId
                        )
                    )
                // The event is sent only after startActivity returns, so a launch failure skips
                // tracking. The catch covers the tracking step alone.
                try {
                    val eventAttributes = HashMap<String, Any>()
                    eventAttributes["PAGE_NAME"] = "SUPPLY_ORDERS_PAGE"
                    eventAttributes["ORDER_ID"] = orderId.toString()
                    eventAttributes["WIDGET_NAME"] = "DETAILS_BUTTON"
                    val analyticsTracker = AnalyticsTracker.getInstance(view.context)
                    val properties = analyticsTracker.buildEventProperties(eventAttributes)
                    analyticsTracker.sendEvent("ORDER_DETAILS_CLICKED", properties, true)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }
}
