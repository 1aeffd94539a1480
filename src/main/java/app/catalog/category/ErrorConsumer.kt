/*
 * Posts an error resource with no data, then passes the throwable to the base error handling.
 */
package app.catalog.category

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class ErrorConsumer<T>(val viewModel: CategoryListViewModel) : Consumer<T> {
    override fun accept(t: T) {
        viewModel.bannerLiveData.postValue(Resource(ResourceStatus.ERROR, null))
        viewModel.handleError(t as Throwable)
    }
}
