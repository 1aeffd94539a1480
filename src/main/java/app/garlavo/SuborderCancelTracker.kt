/*
 * Sends the CANCEL_SUBORDER_INITIATED analytics event for a supply suborder, tagged with the
 * suborder details page name. The event carries the suborder's order, product, status and customer
 * fields. A failure while building or sending the event is recorded to Crashlytics instead of
 * reaching the caller.
 */
package app.garlavo

import android.content.Context
import app.util.AnalyticsTracker
import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplySuborder
import com.google.firebase.crashlytics.FirebaseCrashlytics

class SuborderCancelTracker(context_param: Context) {
    var context: Context = context_param

    fun trackCancelInitiated(subOrder: SupplySuborder) {
        try {
            // Ids are converted with toString, so the map holds them as text. Status, product code
            // and the customer fields are put in as they are.
            val eventValues = HashMap<String, Any>()
            eventValues["PAGE_NAME"] = "SUPPLY_SUBORDER_DETAILS"
            eventValues["ORDER_ID"] = subOrder.orderId.toString()
            eventValues["SUB_ORDER_ID"] = subOrder.suborderId.toString()
            eventValues["SUBORDER_STATUS"] = subOrder.suborderStatus
            eventValues["PRODUCT_CODE"] = subOrder.productCode
            eventValues["PRODUCT_ID"] = subOrder.productId.toString()
            eventValues["MASTER_CATEGORY_ID"] = subOrder.masterProductCategoryId.toString()
            eventValues["CUSTOMER_NAME"] = subOrder.customerName
            eventValues["CUSTOMER_PHONE"] = subOrder.customerPhone


            AnalyticsTracker.getInstance(context)
                    .apply { sendEvent("CANCEL_SUBORDER_INITIATED", buildEventProperties(eventValues), true) }
        } catch (e: Exception) {
            // Only Exception is caught, and the event is then simply not sent.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
