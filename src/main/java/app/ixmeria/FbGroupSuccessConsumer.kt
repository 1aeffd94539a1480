package app.ixmeria

import app.util.resource.Resource
import app.util.resource.ResourceStatus
import com.ixneto.SuccessResponse

class FbGroupSuccessConsumer<T>(private val viewModel: SuggestedGroupViewModel) : e4.a.c0.d<T> {
    override fun accept(t: T) {
        // Casts the result to SuccessResponse. Any other payload type throws ClassCastException
        // here.
        viewModel.responseLiveData.postValue(Resource(ResourceStatus.SUCCESS, t as SuccessResponse?))
        // Loading is cleared only after the response has been posted.
        viewModel.loadingLiveData.postValue(false)
    }
}
