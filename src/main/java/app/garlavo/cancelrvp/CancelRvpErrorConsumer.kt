/*
 * Handles a failed reasons request. It posts an error resource with no data, passes the throwable
 * to the view model's error handling, and turns loading off.
 */
package app.garlavo.cancelrvp

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class CancelRvpErrorConsumer<T>(private val viewModel: CancelRvpViewModel) : Consumer<T> {

    override fun accept(t: T) {
        val throwable = t as Throwable
        viewModel.cancelReasonsLiveData.postValue(Resource(ResourceStatus.ERROR, null))
        viewModel.handleError(throwable)
        viewModel.loadingLiveData.postValue(false)
    }
}
