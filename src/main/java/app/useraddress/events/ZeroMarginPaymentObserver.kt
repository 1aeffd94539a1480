/*
 * Receives getZeroMarginPayment's result: either way paymentLoading is cleared; success posts the
 * response to zeroMarginPayment, while an error goes only to handleError, so observers of that
 * field see no update.
 */
package app.useraddress.events

import com.ixneto.address.ZeroMarginPaymentResponse
import io.reactivex.observers.DisposableSingleObserver

class ZeroMarginPaymentObserver(private val viewModel: AddressViewModel) :
    DisposableSingleObserver<ZeroMarginPaymentResponse>() {

    override fun onError(e: Throwable) {
        viewModel.paymentLoading.postValue(false)
        viewModel.handleError(e)
    }

    override fun onSuccess(response: ZeroMarginPaymentResponse) {
        viewModel.paymentLoading.postValue(false)
        viewModel.zeroMarginPayment.postValue(response)
    }


}
