/*
 * Second step of the load chain. It publishes the fetched reasons and then requests the store's
 * bank-details status, whose Boolean goes to ToggleSuccessConsumer.
 */
package app.supplyorder.suborderreturn

import io.reactivex.functions.Consumer

class ReturnReasonsConsumer<T>(val viewModel: SupplySuborderReturnViewModel, val storeId: Long) :
    Consumer<T> {

    override fun accept(t: T) {
        viewModel.returnReasonsLiveData.postValue(t as List<String>)
        // Joining the shared disposable lets clearing it cancel this request.
        viewModel.compositeDisposable.add(
            viewModel.garlaVoRepository.networkService.doGetBankDetailsStatus(storeId)
                .subscribeOn(viewModel.schedulerProvider.ioThread())
                .subscribe(
                    ToggleSuccessConsumer(viewModel),
                    DetailsErrorConsumer(viewModel)
                )
        )
    }
}
