/*
 * Marks a return request as successful by posting true to the view model, without reading the JSON
 * response body.
 */
package app.supply.cancellation

import com.google.gson.JsonObject as s
import io.reactivex.functions.Consumer

class CancelSuccessHandler<T>(private val viewModel: SupplyOrderCancellationViewModel): Consumer<s> {
    override fun accept(t: s?) {
        viewModel.returnRequestSuccessLiveData.postValue(true)
    }
}
