/*
 * Binds a list of store payment gateways to rows and forwards the row buttons to
 * storePaymentOptionSelectedListener. Each bind attaches new ClickListener objects to the disable
 * and integrate views, and each listener captures the bound position. Both listeners pass that
 * position and the item at it to onPaymentEnableDisableSelected, and the integrate button first
 * logs an analytics event. The same paymentOptionList is handed to BaseAdapter, so
 * updateIntegrationStatus edits its entries in place and then asks only the matching rows to
 * rebind.
 */
package app.store.payment.ui

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform
import android.util.Log
import com.o1.dash101.R
import com.o1.shop.ui.base.BaseAdapter
import com.o1.shop.ui.storePayment.StorePaymentOptionSelectedListener
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.storePaymentDelivery.StorePaymentGatewaysList

class PaymentGatewayAdapter(
    parentLifeCycle: Lifecycle,
    val paymentOptionList: ArrayList<StorePaymentGatewaysList>,
    val storePaymentOptionSelectedListener: StorePaymentOptionSelectedListener
) :
    BaseAdapter<StorePaymentGatewaysList, PaymentGatewayViewHolder>(
        parentLifeCycle,
        paymentOptionList
    ) {


    /**
     * viewType is ignored because every row uses the same holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentGatewayViewHolder {
        return PaymentGatewayViewHolder(parent);
    }

    /**
     * The base call runs first. The listeners are replaced on every bind, so a recycled row
     * reports its new position rather than the one it was first bound to.
     */
    override fun onBindViewHolder(holder: PaymentGatewayViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.findViewById<View>(R.id.layout_integrated).findViewById<CustomTextView>(R.id.txt_disable)
            .setOnClickListener(ClickListener(0, position, this))
        holder.itemView.findViewById<CustomTextView>(R.id.txt_integrate_payment)
            .setOnClickListener(ClickListener(1, position, this))
    }

    // mode 0: disable button, mode 1: integrate button (the click is also tracked)
    class ClickListener(
        val mode: Int,
        val position: Int,
        val owner: Any
    ) :
        View.OnClickListener {

        /**
         * owner is cast to PaymentGatewayAdapter at click time, so any other owner throws
         * ClassCastException, and a mode other than 0 or 1 throws as well.
         */
        override fun onClick(v: View?) {
            when (mode) {
                1 -> {
                    if (AppAnalyticsManager.instance == null) {
                        Log.e(
                            "APP ANALYTICS MANAGER",
                            "Please initialize the AppAnalyticsManager in Application file"
                        )
                    }
                    // If the manager was never initialized, the log above only records that, and
                    // this !! then throws before the listener is reached. The event is sent only
                    // to CleverTap.
                    AppAnalyticsManager.instance!!
                        .trackEvent(
                            AnalyticsEvent("USER_CLICKED_VIEW")
                                .apply {
                                    eventProperties = HashMap<String, Any?>()
                                        .apply {
                                            put(
                                                "VIEW_NAME",
                                                "INTEGRATE_PAYU"
                                            )
                                            put(
                                                "PAGE_NAME",
                                                "PAYMENT_AND_DELIVERY"
                                            )
                                        }
                                    forPlatforms(Platform.CLEVER_TAP)
                                })
                    (owner as PaymentGatewayAdapter).storePaymentOptionSelectedListener?.onPaymentEnableDisableSelected(position, (owner as PaymentGatewayAdapter).getItem(position))
                }

                0 -> {
                    (owner as PaymentGatewayAdapter).storePaymentOptionSelectedListener?.onPaymentEnableDisableSelected(position, (owner as PaymentGatewayAdapter).getItem(position))
                }

                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Sets integrationStatus on every entry whose paymentGatewayName equals payU ignoring case,
     * for example PAYU or Payu, and notifies each such index so that only those rows rebind. With
     * no match, nothing changes and nothing is redrawn.
     */
    fun updateIntegrationStatus(integrationStatus: String) {
        paymentOptionList.forEachIndexed { index, storePaymentGatewaysList ->
            if (storePaymentGatewaysList.paymentGatewayName.equals("payU", ignoreCase = true)) {
                storePaymentGatewaysList.integrationState = integrationStatus
                notifyItemChanged(index)
            }
        }

    }
}
