/*
 * Turns the add-money JSON payload into a string map, wraps it in a PaytmOrder, initializes the
 * Paytm service and starts the transaction. PaytmCallbackHandler receives the outcome.
 */
package app.payment.dialog

import android.content.Context
import com.google.gson.JsonObject
import io.reactivex.functions.Consumer
import com.paytm.pgsdk.PaytmOrder
import com.paytm.pgsdk.PaytmPGService
import com.google.gson.Gson

class PaytmPayloadConsumer<T> internal constructor(private val viewModel: PaymentViewModel, private val context: Context, private val paymentOption: PaymentOption) : Consumer<JsonObject> {

  @Throws(Exception::class)
  override fun accept(payload: JsonObject) {

    // Pick the Paytm staging or production service
    val paymentService = if ("saas".equals("dev", ignoreCase = true)) {
      PaytmPGService.getStagingService()
    } else {
      // The literal comparison of "saas" with "dev" is always false, so this production service is
      // the one used.
      PaytmPGService.getProductionService()
    }

    val type = PaymentMapTypeToken().type
    // Gson reads each payload member as a String, and the type token supplies the map's generic
    // type.
    val paymentRequestMap = Gson().fromJson<HashMap<String, String>>(payload, type)
    val order = PaytmOrder(paymentRequestMap)
    paymentService.initialize(order, null)
    paymentService.startPaymentTransaction(context, true, true, PaytmCallbackHandler(viewModel, context, paymentOption))
  }

}
