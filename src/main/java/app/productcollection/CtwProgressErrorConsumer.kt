/*
 * RxJava error callback for a ProductCollectionViewModel request. It hands the throwable to the
 * view model's error handling, then updates two of its LiveData with postValue, which works from
 * any thread.
 */
package app.productcollection

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class CtwProgressErrorConsumer(private val viewModel: ProductCollectionViewModel) : Consumer<Throwable> {


    /**
     * The fetching flag is cleared and ERROR is published, and the timer state is left unchanged.
     */
    override fun accept(e: Throwable) {
        viewModel.handleError(e)
        viewModel.isFetching.postValue(false)

        viewModel.actionResult.postValue(Resource(ResourceStatus.ERROR, null))
    }
}
