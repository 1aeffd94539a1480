package app.productcollection

import app.util.resource.Resource
import app.util.resource.ResourceStatus

class CollectionErrorConsumer2(private val viewModel: ProductCollectionViewModel) : e4.a.c0.d<Throwable> {


    /**
     * The fetching flag is cleared and ERROR is published, and the timer state is left unchanged.
     */
    override fun accept(e: Throwable) {
        viewModel.handleError(e)
        viewModel.isFetching.postValue(false)

        viewModel.actionResult.postValue(Resource(ResourceStatus.ERROR, null))
    }
}
