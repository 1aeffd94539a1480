/*
 * When the image upload fails, this hides the loader and passes the error to handleError.
 */
package app.supplyorder.suborderreturn

import io.reactivex.functions.Consumer

class UploadFailureConsumer<T>(val viewModel: SupplySuborderReturnViewModel) : Consumer<T> {
    override fun accept(t: T) {
        viewModel.loadingLiveData.postValue(false)
        viewModel.handleError(t as Throwable)
    }
}
