package app.address.delivery

import app.util.resource.Resource
import app.util.resource.ResourceStatus
import com.ixneto.PaytmAccountInfo

/**
 * Single-result observer. Both outcomes clear the loading flag before they publish a result or
 * report an error.
 */
class AccountInfoObserver(private val viewModel: AddressViewModel) : e4.a.e0.a<PaytmAccountInfo>() {

    override fun onSuccess(t: PaytmAccountInfo) {
        viewModel.isLoading.postValue(false)
        viewModel.paytmAccountLiveData.postValue(Resource(ResourceStatus.SUCCESS, t))
    }

    override fun onError(e: Throwable) {
        viewModel.isLoading.postValue(false)
        viewModel.handleError(e)
    }
}
