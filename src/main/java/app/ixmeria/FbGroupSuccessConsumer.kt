/*
 * Rx success callback that posts the result, cast to SuccessResponse, as a SUCCESS resource and
 * then turns off the view model's loading flag.
 */
package app.ixmeria

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.SuccessResponse
import io.reactivex.functions.Consumer

class FbGroupSuccessConsumer<T>(private val viewModel: SuggestedGroupViewModel) : Consumer<T> {
    override fun accept(t: T) {
        viewModel.responseLiveData.postValue(Resource(ResourceStatus.SUCCESS, t as SuccessResponse?))
        viewModel.loadingLiveData.postValue(false)
    }
}
