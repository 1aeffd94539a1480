package app.catalog.feed2

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer as d

/**
 * Posts an error state and hands the throwable on to the view model.
 */
class ErrorHandlingConsumer<T>(val viewModel: CatalogProductViewModel) : d<T> {
    override fun accept(throwable: T) {
        // The error is posted with null data before the view model handles the throwable.
        viewModel.messageResource.postValue(Resource(ResourceStatus.ERROR, null))
        viewModel.handleError(throwable as Throwable)
    }
}
