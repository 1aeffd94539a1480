/*
 * On failure, marks the selected-images state as ERROR with no data, then passes the throwable to
 * the view model's shared error handling.
 */
package app.collage.creator

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus as Status
import io.reactivex.functions.Consumer

class ErrorStateConsumer(private val viewModel: CollageImagesViewModel) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        viewModel.selectedImagesLive.postValue(
            Resource(Status.ERROR, null)
        )
        viewModel.handleError(t)
    }

}
