package app.payment.dialog

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import app.util.AppUtils

/**
 * Receives Paytm transaction results; every failure path shows an error dialog built on context.
 */
internal class PaytmCallbackHandler(private val viewModel: PaymentViewModel, private val context: Context, private val paymentOption: PaymentOption) : g.n.a.e {

  /**
   * User cancelled the transaction.
   */
  override fun a() {
    val dialog = AppUtils.createErrorDialog(context)
    dialog.setMessage("Transaction cancelled")
    dialog.show()
  }

  override fun b(inErrorMessage: String) {
    val dialog = AppUtils.createErrorDialog(context)
    dialog.setMessage(inErrorMessage)
    dialog.show()
  }

  /**
   * Network failure during the transaction.
   */
  override fun c() {
    val dialog = AppUtils.createErrorDialog(context)
    dialog.setMessage("Transaction failed due to bad network")
    dialog.show()
  }

  override fun d(inErrorCode: Int, inErrorMessage: String, inFailingUrl: String) {
    val dialog = AppUtils.createErrorDialog(context)
    dialog.setMessage(inErrorMessage)
    dialog.show()
  }

  override fun e(inErrorMessage: String, inResponse: Bundle?) {
    val dialog = AppUtils.createErrorDialog(context)
    dialog.setMessage(inErrorMessage)
    dialog.show()
  }

  override fun f(inErrorMessage: String) {

    val dialog = AppUtils.createErrorDialog(context)
    dialog.setMessage(inErrorMessage)
    dialog.show()
  }

  /**
   * Copies the result bundle into a map so STATUS and RESPMSG can be read.
   */
  override fun g(inResponse: Bundle) {
    val response = HashMap<String, Any?>()
    for (key in inResponse.keySet())
      response[key] = inResponse.get(key)

    // Only TXN_FAILURE and TXN_SUCCESS are acted on; any other status is ignored silently.
    if (response["STATUS"] == "TXN_FAILURE") {
      AppUtils.showGreyToast(context, String.format("Transaction failed: %s", response["RESPMSG"]), Toast.LENGTH_LONG)
      viewModel.transactionStatus.value = "TXN_FAILURE"
    } else if (response["STATUS"] == "TXN_SUCCESS") {
      // The order is placed only after Paytm reports success, with an empty third argument.
      val paymentOrder = AppUtils.createPaymentOrder(paymentOption, context, "")
      viewModel.placeOrder(paymentOrder)
    }
  }

}
