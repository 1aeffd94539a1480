/*
 * Handles the outcome of a Paytm payment for an order on the address screen. Each of the six
 * failure or cancel callbacks resumes screen recording and shows an error dialog, with either a
 * fixed text or the message the SDK passes in. A transaction response is copied into a map, and
 * its STATUS decides the next step. A failure shows a toast and marks transactionStatus on the
 * view model. A success asks the view model to place the order for the paid amount.
 */
package app.address.delivery

import android.content.Context
import android.os.Bundle
import app.util.AppUtils
import app.analytics.UxCamTracker
import java.math.BigDecimal
import java.util.HashMap
import com.paytm.pgsdk.PaytmPaymentTransactionCallback

class PaytmTransactionCallback(
    private val viewModel: AddressViewModel,
    val context: Context,
    private val amount: BigDecimal,
    val orderId: String,
    val customerId: String
) : PaytmPaymentTransactionCallback {

    override fun onBackPressedCancelTransaction() {
        UxCamTracker.resumeScreenRecording()
        val dialog = AppUtils.createErrorDialog(context)
        dialog.setMessage("Transaction cancelled")
        dialog.show()
    }

    override fun clientAuthenticationFailed(inErrorMessage: String) {
        UxCamTracker.resumeScreenRecording()
        val dialog = AppUtils.createErrorDialog(context)
        dialog.setMessage(inErrorMessage)
        dialog.show()
    }

    override fun networkNotAvailable() {
        UxCamTracker.resumeScreenRecording()
        val dialog = AppUtils.createErrorDialog(context)
        dialog.setMessage("Transaction failed due to bad network")
        dialog.show()
    }

    override fun onErrorLoadingWebPage(errorCode: Int, inErrorMessage: String, inFailingUrl: String) {
        UxCamTracker.resumeScreenRecording()
        val dialog = AppUtils.createErrorDialog(context)
        dialog.setMessage(inErrorMessage)
        dialog.show()
    }

    override fun onTransactionCancel(inErrorMessage: String, inResponse: Bundle) {
        UxCamTracker.resumeScreenRecording()
        val dialog = AppUtils.createErrorDialog(context)
        dialog.setMessage(inErrorMessage)
        dialog.show()
    }

    override fun someUIErrorOccurred(inErrorMessage: String) {
        UxCamTracker.resumeScreenRecording()
        val dialog = AppUtils.createErrorDialog(context)
        dialog.setMessage(inErrorMessage)
        dialog.show()
    }

    /**
     * Unlike the other callbacks, this one neither resumes screen recording nor shows a dialog.
     */
    override fun onTransactionResponse(inResponse: Bundle) {
        val data = HashMap<String, Any?>()
        // Copies every bundle key into a map so STATUS and RESPMSG can be looked up below; a key
        // whose value is null is kept with null.
        val it: Iterator<String> = inResponse.keySet().iterator()
        while (it.hasNext()) {
            val key = it.next()
            val `val` = inResponse.get(key)
            data[key] = `val`
        }

        when {
            // Any? is compared to the String with equals, so a missing STATUS or any other status
            // matches neither branch and nothing happens.
            data["STATUS"] == "TXN_FAILURE" -> {
                AppUtils.showGreyToast(context, String.format("Transaction failed: %s", data["RESPMSG"]), 1)
                viewModel.transactionStatus.value = "TXN_FAILURE"
            }
            data["STATUS"] == "TXN_SUCCESS" -> {
                // The paid order is built from the amount, order id and customer id given when
                // this callback was created.
                viewModel.placeOrder(AppUtils.createPaymentOrderWithTotal(amount, orderId, context, customerId))
            }
        }
    }
}
