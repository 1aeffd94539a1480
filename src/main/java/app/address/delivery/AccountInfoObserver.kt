/*
 * Delivers the single account-info result to AddressViewModel: either outcome first clears
 * isLoading, then success posts the account as a SUCCESS resource and failure goes to handleError.
 */
package app.address.delivery

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.PaytmAccountInfo
import io.reactivex.observers.DisposableSingleObserver

class AccountInfoObserver(private val viewModel: AddressViewModel) : DisposableSingleObserver<PaytmAccountInfo>() {

    override fun onSuccess(t: PaytmAccountInfo) {
        viewModel.isLoading.postValue(false)
        viewModel.paytmAccountLive.postValue(Resource(ResourceStatus.SUCCESS, t))
    }

    override fun onError(e: Throwable) {
        viewModel.isLoading.postValue(false)
        viewModel.handleError(e)
    }
}
