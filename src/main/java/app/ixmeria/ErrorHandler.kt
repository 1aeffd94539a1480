/*
 * Handles a failed hide-group request on the shared view model: clears loading, posts an ERROR
 * result with no data, then hands the error to handleError.
 */
package app.ixmeria

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class ErrorHandler(private val viewModel: SuggestedGroupsViewModel) : Consumer<Throwable> {
    override fun accept(t: Throwable) {

        // Loading is cleared first so the progress state does not stay on after a failure.
        viewModel.loadingLiveData.postValue(false)
        viewModel.hideGroupResult.postValue(Resource(ResourceStatus.ERROR, null))
        viewModel.handleError(t)}
}
