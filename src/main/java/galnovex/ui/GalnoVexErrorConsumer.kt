package galnovex.ui

import app.shop.core.util.resource.Resource
import app.shop.core.util.resource.ResourceStatus
import e4.a.c0.d

class GalnoVexErrorConsumer<T>(private val viewModel: GalnoVexViewModel) : d<T> {
    override fun accept(t: T) {
        val throwable = t as Throwable
        // ERROR is posted with null data, so observers must not read the payload here.
        viewModel.exitIntentLiveData.postValue(Resource(ResourceStatus.ERROR, null))
        viewModel.handleError(throwable)
    }
}
