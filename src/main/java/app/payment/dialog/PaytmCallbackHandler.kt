/*
 * Receives Paytm SDK transaction callbacks for one PaymentOption. Each cancellation or error
 * callback shows an AppUtils error dialog, with either a fixed text or the SDK's message, and
 * leaves view model state unchanged. A transaction response is checked by STATUS: failure shows a
 * toast and sets transactionStatus, and success places the order through the view model.
 */
package app.payment.dialog

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import app.util.AppUtils
import com.paytm.pgsdk.PaytmPaymentTransactionCallback

internal class PaytmCallbackHandler(private val viewModel: PaymentViewModel, private val context: Context, private val paymentOption: PaymentOption) : PaytmPaymentTransactionCallback {

  override fun onBackPressedCancelTransaction() {
    val dialog = AppUtils.createErrorDialog(context)
    dialog.setMessage("Transaction cancelled")
    dialog.show()
  }

  override fun clientAuthenticationFailed(inErrorMessage: String) {
    val dialog = AppUtils.createErrorDialog(context)
    dialog.setMessage(inErrorMessage)
    dialog.show()
  }

  override fun networkNotAvailable() {
    val dialog = AppUtils.createErrorDialog(context)
    dialog.setMessage("Transaction failed due to bad network")
    dialog.show()
  }

  override fun onErrorLoadingWebPage(inErrorCode: Int, inErrorMessage: String, inFailingUrl: String) {
    val dialog = AppUtils.createErrorDialog(context)
    dialog.setMessage(inErrorMessage)
    dialog.show()
  }

  override fun onTransactionCancel(inErrorMessage: String, inResponse: Bundle?) {
    val dialog = AppUtils.createErrorDialog(context)
    dialog.setMessage(inErrorMessage)
    dialog.show()
  }

  override fun someUIErrorOccurred(inErrorMessage: String) {

    val dialog = AppUtils.createErrorDialog(context)
    dialog.setMessage(inErrorMessage)
    dialog.show()
  }

  override fun onTransactionResponse(inResponse: Bundle) {
    // Copies each bundle entry into a map so that STATUS and RESPMSG can be read by key. Any other
    // STATUS value, or a missing one, does nothing.
    val response = HashMap<String, Any?>()
    for (key in inResponse.keySet())
      response[key] = inResponse.get(key)

    if (response["STATUS"] == "TXN_FAILURE") {
      AppUtils.showGreyToast(context, String.format("Transaction failed: %s", response["RESPMSG"]), Toast.LENGTH_LONG)
      // The value setter throws when called off the main thread, so this callback must arrive on
      // the main thread.
      viewModel.transactionStatus.value = "TXN_FAILURE"
    } else if (response["STATUS"] == "TXN_SUCCESS") {
      // After a successful wallet payment, the order is built from this same payment option and
      // placed through placeOrder.
      val paymentOrder = AppUtils.createPaymentOrder(paymentOption, context, "")
      viewModel.placeOrder(paymentOrder)
    }
  }

}
