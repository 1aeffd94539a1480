/*
 * Posts a successful sharing response unchanged as a SUCCESS resource on sharingLiveData; the cast
 * throws for any other type.
 */
package app.brc.catalog

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.melvevia.client.remote.response.SharingDataResponse
import io.reactivex.functions.Consumer

class SharingDataConsumer<T : Any>(private val viewModel: FarmingViewModel) : Consumer<T> {

    override fun accept(response: T) {
        response as SharingDataResponse
        viewModel.sharingLiveData.postValue(Resource(ResourceStatus.SUCCESS, data = response))

    }
}
