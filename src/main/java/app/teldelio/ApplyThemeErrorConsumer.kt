/*
 * Error handler for the apply-theme request: a mapped status of 405 posts ERROR with its message
 * to status, which DialogHostFragment shows; anything else goes to handleError.
 */
package app.teldelio

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class ApplyThemeErrorConsumer<T>(private val viewModel: TeldeLioViewModel)
    : Consumer<T> {
    override fun accept(t: T) {
        val throwable = t as Throwable
        val errorModel = viewModel.networkHelper.toNetworkError(throwable)
        if (errorModel.status == 405) {
            viewModel.status.postValue(Resource(ResourceStatus.ERROR, errorModel.message))
        } else {
            viewModel.handleError(throwable)
        }
    }
}
