/*
 * Publishes the Boolean from the bank-details status call and then hides the loader, which ends
 * the load chain.
 */
package app.supplyorder.suborderreturn

import io.reactivex.functions.Consumer

class ToggleSuccessConsumer<T>(val viewModel: SupplySuborderReturnViewModel) : Consumer<T> {
    override fun accept(t: T) {
        viewModel.submitSuccessLiveData.postValue(t as Boolean)
        viewModel.loadingLiveData.postValue(false)
    }
}
