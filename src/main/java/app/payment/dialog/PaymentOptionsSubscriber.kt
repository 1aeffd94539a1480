/*
 * Turns a payment-options response into PaymentOption entries, in the order COD, paytm, then
 * online, and posts the list to PaymentViewModel.paymentOptions. Each entry is added only when its
 * total is above zero. A non-zero paytm deficit turns that entry into a low-balance entry. Errors
 * clear loading and go to handleError.
 */
package app.payment.dialog

import app.core.bundle.UiUtils
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.paymentoptions.PaymentOptionsResponse
import java.math.BigDecimal
import io.reactivex.observers.DisposableSingleObserver

internal class PaymentOptionsSubscriber(private val viewModel: PaymentViewModel) : DisposableSingleObserver<Any>() {

  override fun onSuccess(responseObject: Any) {
    val response = responseObject as PaymentOptionsResponse
    viewModel.loading.postValue(false)
    val options = ArrayList<PaymentOption>()

    // The !! means a null total throws here, so all three totals must be present in the response.
    if (response.totalCodPaymentPrice!! > BigDecimal.ZERO) {
      val option = PaymentOption("cod", response.totalCodPaymentPrice!!,
          false, "Margin will be transferred directly to your account", "COD (Cash on Delivery)", response)
      options.add(option)
    }

    if (response.totalPaytmPaymentPrice!! > BigDecimal.ZERO) {

      if (response.paytmDeficit == BigDecimal.valueOf(0) || response.paytmDeficit == null) { //If no deficit, then normal paytm option
        val paytm = PaymentOption("paytm", response.totalPaytmPaymentPrice!!,
            false, "Quick checkout with PayTM wallet", "paytm", response)
        options.add(paytm)

      } else { //If deficit, then show low balance option for paytm
        // Example: a deficit of 150 gives the message "Low Balance. Add ₹150 more in your account
        // to make payment", and paytmLowbalance marks the entry.
        val message = UiUtils.newBuilderFromString("Low Balance. Add ₹").append(response.paytmDeficit).append(" more in your account to make payment").toString()
        val paytm = PaymentOption("paytm", response.totalPaytmPaymentPrice!!,
            false, message, "paytm", response)
        paytm.paytmLowbalance = true
        options.add(paytm)
      }
    }

    if (response.totalOnlinePaymentPrice!! > BigDecimal.ZERO) {
      val online = PaymentOption("onlinepayment", response.totalOnlinePaymentPrice!!,
          false, "PayTM / Net Banking / Debit & Credit card / Wallets / UPI", "Online Payment", response)
      options.add(online)
    }

    // postValue is used because this observer runs on the io thread: it is subscribed on
    // Schedulers.io() with no observeOn. An empty list is still posted as SUCCESS.
    viewModel.paymentOptions.postValue(Resource(ResourceStatus.SUCCESS, options))
  }

  override fun onError(e: Throwable) {
    viewModel.loading.postValue(false)
    viewModel.handleError(e)
  }

}
