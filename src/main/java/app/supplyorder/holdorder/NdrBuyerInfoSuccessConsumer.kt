/*
 * Success handler for the NDR buyer-info call. It casts the value to NDRBuyerInfoResponse and
 * posts it in a SUCCESS Resource. Only after that does it clear ndrLoadingLiveData, so the data is
 * posted before the loading flag.
 */
package app.supplyorder.holdorder

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.melvevia.client.remote.response.NDRBuyerInfoResponse
import io.reactivex.functions.Consumer

class NdrBuyerInfoSuccessConsumer<T>(private val viewModel: HoldOrderViewModel) : Consumer<T> {
    override fun accept(value: T) {
        val response = (value as NDRBuyerInfoResponse)
        viewModel.ndrBuyerInfoLiveData.postValue(Resource(ResourceStatus.SUCCESS, response))
        viewModel.ndrLoadingLiveData.postValue(false)
    }
}
