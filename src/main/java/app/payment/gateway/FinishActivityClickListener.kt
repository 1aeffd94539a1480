/*
 * Click listener that closes the payment gateway integration screen by calling finish on the
 * activity.
 */
package app.payment.gateway

import android.view.View
import com.o1.shop.ui.storePayment.paymentIntegrationGateway.IntegratePaymentGatewayActivity

class FinishActivityClickListener(private val activity: IntegratePaymentGatewayActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
