/*
 * Turns an Rx error into view-model state: it stops loading, posts an ERROR resource without data,
 * then passes the Throwable to handleError.
 */
package app.ixmeria

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class ErrorConsumer<T : Any>(private val viewModel: SuggestedGroupViewModel) : Consumer<T> {
    override fun accept(t: T) {
        val e = t as Throwable
        viewModel.loadingLiveData.postValue(false)
        viewModel.responseLiveData.postValue(Resource(ResourceStatus.ERROR, null))
        viewModel.handleError(e)
    }
}
