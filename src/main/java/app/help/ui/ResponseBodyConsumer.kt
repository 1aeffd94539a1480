/*
 * Rx success callback for a raw response. It wraps the OkHttp ResponseBody in a SUCCESS Resource
 * for responseLiveData, then turns loadingState off.
 */
package app.help.ui

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody

class ResponseBodyConsumer(private val viewModel: HelpContentViewModel):Consumer<ResponseBody > {
    override fun accept(t: ResponseBody) {
        viewModel.responseLiveData.postValue(Resource(ResourceStatus.SUCCESS,t))
        viewModel.loadingState.postValue(false)
    }
}
