/*
 * When a submit fails, this hides the loader first and then hands the error to handleError.
 */
package app.supplyorder.suborderreturn

import io.reactivex.functions.Consumer

class SubmitErrorConsumer<T>(val viewModel: SupplySuborderReturnViewModel) : Consumer<T> {
    override fun accept(t: T) {
        viewModel.loadingLiveData.postValue(false)
        viewModel.handleError(t as Throwable)
    }
}
