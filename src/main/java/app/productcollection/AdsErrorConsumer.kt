package app.productcollection

import app.util.resource.Resource
import app.util.resource.ResourceStatus

class AdsErrorConsumer(private val viewModel: ProductCollectionViewModel) : e4.a.c0.d<Throwable> {


    /**
     * The error is reported, and ERROR with null data is published so observers can stop waiting
     * for ads.
     */
    override fun accept(e: Throwable) {
        viewModel.handleError(e)
        viewModel.isFetching.postValue(false)

        viewModel.adsLiveData.postValue(Resource(ResourceStatus.ERROR, null))
    }
}
