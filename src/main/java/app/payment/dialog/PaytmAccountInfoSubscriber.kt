/*
 * Receives the Paytm OTP-validation result for PaymentViewModel. It casts the result to
 * PaytmAccountInfo and posts it to paytmAccountInfo, or forwards an error to handleError, and
 * clears loading with postValue either way.
 */
package app.payment.dialog

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.PaytmAccountInfo
import io.reactivex.observers.DisposableSingleObserver

internal class PaytmAccountInfoSubscriber(private val viewModel: PaymentViewModel) : DisposableSingleObserver<Any>() {

  override fun onSuccess(responseObject: Any) {
    val response = responseObject as PaytmAccountInfo
    viewModel.loading.postValue(false)
    viewModel.paytmAccountInfo.postValue(Resource(ResourceStatus.SUCCESS, response))
  }

  override fun onError(e: Throwable) {
    viewModel.loading.postValue(false)
    viewModel.handleError(e)
  }

}
