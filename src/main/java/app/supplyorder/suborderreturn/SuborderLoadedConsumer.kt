/*
 * First step of the load chain. It publishes the suborder, starts the quantity at the full
 * suborder quantity, then fetches the return reasons and passes storeId on for the bank-details
 * call.
 */
package app.supplyorder.suborderreturn

import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplySuborder
import io.reactivex.functions.Consumer

class SuborderLoadedConsumer<T>(val viewModel: SupplySuborderReturnViewModel) : Consumer<T> {
    override fun accept(t: T) {
        val suborder = t as SupplySuborder
        viewModel.suborderLiveData.postValue(suborder)
        // The stepper starts at the maximum. For example, a suborder of 4 starts at 4.
        viewModel.quantityLiveData.postValue(suborder.suborderQuantity)
        viewModel.compositeDisposable.add(
            viewModel.garlaVoRepository.networkService.doGetOrderReturnReasons()
                .subscribeOn(viewModel.schedulerProvider.ioThread())
                .subscribe(
                    ReturnReasonsConsumer(viewModel, suborder.storeId),
                    ReturnReasonsErrorConsumer(viewModel)
                )
        )
    }
}
