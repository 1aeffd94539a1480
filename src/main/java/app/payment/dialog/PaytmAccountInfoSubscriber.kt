package app.payment.dialog

import app.util.resource.Resource
import app.util.resource.ResourceStatus
import com.ixneto.PaytmAccountInfo

/**
 * Posts Paytm account info and clears loading; errors go to the view model's handleError.
 */
internal class PaytmAccountInfoSubscriber(private val viewModel: PaymentViewModel) : e4.a.e0.a<Any>() {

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
