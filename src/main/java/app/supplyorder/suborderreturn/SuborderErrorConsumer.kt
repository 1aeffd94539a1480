package app.supplyorder.suborderreturn

import io.reactivex.functions.Consumer

/**
 * Clears the loader and routes a suborder load failure to the shared error handling.
 */
class SuborderErrorConsumer<T>(val viewModel: SupplySuborderReturnViewModel) : Consumer<T> {
    override fun accept(t: T) {
        viewModel.loadingLiveData.postValue(false)
        viewModel.handleError(t as Throwable)
    }
}
