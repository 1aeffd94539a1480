/*
 * Pairs the suborder it was built with and the cancellation tips it receives, posts the pair for
 * observers and clears loading. A null tip list is kept in the pair, as the view model's type
 * allows.
 */
package app.supply.cancellation

import com.melvevia.client.remote.response.CancelTipResponse
import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplySuborder
import io.reactivex.functions.Consumer

class SuborderWithTipsHandler<T>(
    private val viewModel: SupplyOrderCancellationViewModel,
    private val suborder: SupplySuborder
): Consumer<List<CancelTipResponse>> {
    override fun accept(t: List<CancelTipResponse>?) {
        viewModel.suborderWithTipsLiveData.postValue(Pair(suborder, t))
        viewModel.loadingLiveData.postValue(false)

    }
}
