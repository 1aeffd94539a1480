/*
 * Handles a failed placed-ads request: reports the error, clears isFetching and posts an ERROR
 * resource with no data to adsLiveData.
 */
package app.productcollection

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class AdsErrorConsumer(private val viewModel: ProductCollectionViewModel) : Consumer<Throwable> {


    override fun accept(e: Throwable) {
        viewModel.handleError(e)
        viewModel.isFetching.postValue(false)

        viewModel.adsLiveData.postValue(Resource(ResourceStatus.ERROR, null))
    }
}
