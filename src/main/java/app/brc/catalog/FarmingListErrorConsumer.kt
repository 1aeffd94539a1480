/*
 * Turns a list-loading error into an ERROR resource with null data on detailsLiveData and drops
 * the Throwable itself.
 */
package app.brc.catalog

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class FarmingListErrorConsumer<T : Any>(private val viewModel: FarmingViewModel) : Consumer<T> {

    override fun accept(response: T) {
        response as Throwable
        viewModel.detailsLiveData.postValue(Resource(ResourceStatus.ERROR, data = null))
    }
}
