/*
 * Marks the image upload as done and hides the loader. The response value is cast but never read.
 */
package app.supplyorder.suborderreturn

import com.google.gson.JsonObject as s
import io.reactivex.functions.Consumer

class UploadSuccessConsumer<T>(val viewModel: SupplySuborderReturnViewModel) : Consumer<T> {
    override fun accept(t: T) {
        val response = t as s //we ignore this
        viewModel.uploadSuccessLiveData.postValue(true)
        viewModel.loadingLiveData.postValue(false)
    }
}
