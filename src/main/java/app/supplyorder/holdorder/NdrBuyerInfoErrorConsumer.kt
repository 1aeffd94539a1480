/*
 * Error handler for the NDR buyer-info call. It calls handleError first, then clears
 * ndrLoadingLiveData.
 */
package app.supplyorder.holdorder

import io.reactivex.functions.Consumer

class NdrBuyerInfoErrorConsumer<T>(private val viewModel: HoldOrderViewModel) : Consumer<T> {
    override fun accept(value: T) {
        viewModel.handleError(value as Throwable)
        viewModel.ndrLoadingLiveData.postValue(false)
    }
}
