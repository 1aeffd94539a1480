/*
 * Receives the Paytm add-money payload as a JSON object, turns it into a string map with Gson and
 * starts a Paytm transaction from it. The outcome goes to a PaytmTransactionCallback that carries
 * the same amount, payment mode and gateway.
 */
package app.address.delivery

import android.content.Context
import com.google.gson.Gson
import com.paytm.pgsdk.PaytmOrder
import com.paytm.pgsdk.PaytmPGService
import com.google.gson.JsonObject as s
import io.reactivex.functions.Consumer
import java.lang.reflect.Type
import java.math.BigDecimal

internal class PaytmPaymentCallback(
        private val viewModel: AddressViewModel,
        private val context: Context,
        private val totalAmount: BigDecimal,
        private val paymentMode: String,
        private val gateway: String
): Consumer<s> {

    override fun accept(response: s) {
        // Both compared strings are fixed, so the production service is the one used.
        val flavor = if ("saas".equals("dev", ignoreCase = true)) {
            PaytmPGService.getStagingService()
        } else {
            PaytmPGService.getProductionService()
        }
        val type: Type = StringMapTypeToken().getType()
        val paramMap = Gson().fromJson<HashMap<String, String>>(response, type)

        // creating a PaytmOrder which is passed to the payment service
        val paytmOrder = PaytmOrder(paramMap)
        flavor.initialize(paytmOrder, null)
        flavor.startPaymentTransaction(context, true, true,
                PaytmTransactionCallback(viewModel, context, totalAmount, paymentMode, gateway)
        )
    }

}
