/*
 * Success handler for the details load: posts the SupplySuborder to suborderLiveData, then starts
 * the reasons request on the IO scheduler. That subscription goes into the view model's
 * compositeDisposable, with CancellationReasonsConsumer and ReasonsErrorConsumer as its handlers,
 * so reasons load only after details succeed.
 */
package suborders.cancel

import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplySuborder
import io.reactivex.functions.Consumer

class SuborderLoadConsumer<T : Any>(val viewModel: SuborderCancellationViewModel):Consumer<T>
{
    override fun accept(t: T) {
        val response = t as SupplySuborder

        viewModel.suborderLiveData.postValue(response)

        viewModel.compositeDisposable.add(
            viewModel.garlaVoRepository.networkService.doGetOrderCancellationReasons()
                .subscribeOn(viewModel.schedulerProvider.getIoScheduler())
                .subscribe(CancellationReasonsConsumer(viewModel), ReasonsErrorConsumer(viewModel)))
    }
}
