/*
 * Maps a sharing request error to an ERROR resource with null data on sharingLiveData; the
 * Throwable itself is not passed on.
 */
package app.brc.catalog

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class SharingDataErrorConsumer<T : Any>(private val viewModel: FarmingViewModel) : Consumer<T> {

    override fun accept(response: T) {
        response as Throwable
        viewModel.sharingLiveData.postValue(Resource(ResourceStatus.ERROR, data = null))
    }
}
