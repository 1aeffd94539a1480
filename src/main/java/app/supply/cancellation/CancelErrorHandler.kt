/*
 * Reacts to a failed return request by posting false to the view model's return-request flag, then
 * forwarding the error to handleError.
 */
package app.supply.cancellation

import io.reactivex.functions.Consumer

class CancelErrorHandler<T>(private val viewModel: SupplyOrderCancellationViewModel): Consumer<Throwable> {
    override fun accept(t: Throwable) {
        viewModel.returnRequestSuccessLiveData.postValue(false)
        viewModel.handleError(t)
    }
}
