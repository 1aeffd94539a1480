package galnovex.ui

import app.shop.core.util.resource.Resource
import app.shop.core.util.resource.ResourceStatus
import e4.a.c0.d

class SuccessResponseErrorConsumer<T>(private val viewModel: GalnoVexViewModel) : d<T> {
    override fun accept(t: T) {
        val throwable = t as Throwable
        // The failed state is published first, then the throwable is passed to the shared handler.
        viewModel.successLiveData.postValue(Resource(ResourceStatus.ERROR, null))
        viewModel.handleError(throwable)
    }
}
