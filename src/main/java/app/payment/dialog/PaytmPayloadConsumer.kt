package app.payment.dialog

import android.content.Context

class PaytmPayloadConsumer<T> internal constructor(private val viewModel: PaymentViewModel, private val context: Context, private val paymentOption: PaymentOption) : e4.a.c0.d<g.g.d.s> {

  @Throws(Exception::class)
  override fun accept(payload: g.g.d.s) {

    // Pick the Paytm staging or production service
    val paymentService = if ("saas".equals("dev", ignoreCase = true)) {
      // This comparison of two constants is always false, so this branch never runs.
      g.n.a.d.c()
    } else {
      g.n.a.d.a()
    }

    val type = PaymentMapTypeToken().b
    // The type token keeps the generic HashMap<String, String> type so the payload is read as a
    // string map.
    val paymentRequestMap = g.g.d.k().d<HashMap<String, String>>(payload, type)
    // The payload is turned into a string map, wrapped as an order, then the Paytm flow starts
    // with results routed to PaytmCallbackHandler.
    val order = g.n.a.c(paymentRequestMap)
    paymentService.e(order, null)
    paymentService.f(context, true, true, PaytmCallbackHandler(viewModel, context, paymentOption))
  }

}
