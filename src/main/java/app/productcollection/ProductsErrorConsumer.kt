package app.productcollection

import app.util.resource.Resource
import app.util.resource.ResourceStatus

class ProductsErrorConsumer(private val viewModel: ProductCollectionViewModel) : e4.a.c0.d<Throwable> {


    /**
     * ERROR with null data is published so product observers leave their loading state. The error
     * itself goes to handleError.
     */
    override fun accept(e: Throwable) {
        viewModel.handleError(e)
        viewModel.isFetching.postValue(false)

        viewModel.productsLiveData.postValue(Resource(ResourceStatus.ERROR, null))
    }
}
