/*
 * Publishes the repeat-order details to the view model's observers, then clears the loading flag;
 * a null response is posted as it is.
 */
package app.supply.cancellation

import com.melvevia.client.remote.response.garlaVo.RepeatOrderDetails
import io.reactivex.functions.Consumer

class RepeatOrderSuccessHandler<T>(private val viewModel: SupplyOrderCancellationViewModel): Consumer<RepeatOrderDetails> {
    override fun accept(t: RepeatOrderDetails?) {
        viewModel.repeatOrderLiveData.postValue(t)
        viewModel.loadingLiveData.postValue(false)
    }
}
