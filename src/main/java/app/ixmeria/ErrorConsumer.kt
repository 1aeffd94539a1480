package app.ixmeria

import app.util.common.Resource
import app.util.common.ResourceStatus

/**
 * Casts each value to Throwable, so it may only be subscribed where T is an error type.
 */
class ErrorConsumer<T : Any>(private val viewModel: IxmeRiaViewModel2) : e4.a.c0.d<T> {
    override fun accept(t: T) {
        val e = t as Throwable
        // Clears the loading flag before posting the error state, so observers never see an error
        // while still loading.
        viewModel.loadingLiveData.postValue(false)
        viewModel.responseLiveData.postValue(Resource(ResourceStatus.ERROR, null))
        viewModel.handleError(e)
    }
}
