/*
 * Handles a successful plain list page with no banner: it sets hasMore and recommendationAvailable
 * on FarmingViewModel and posts the details as SUCCESS.
 */
package app.brc.catalog

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.buildregularcustomer.FarmingListResponse
import io.reactivex.functions.Consumer

class FarmingListConsumer<T : Any>(private val viewModel: FarmingViewModel) : Consumer<T> {

    override fun accept(response: T) {
        response as FarmingListResponse
        if (response.details.size >= viewModel.pageSize) {
            viewModel.hasMore = true
        } else {
            viewModel.hasMore = false
        }
        viewModel.recommendationAvailable = response.recommendationAvailable
        viewModel.detailsLiveData?.postValue(Resource(ResourceStatus.SUCCESS, response.details))
        // The offset always grows by pageSize, even when a short final page returns fewer details.
        viewModel.pageOffset += viewModel.pageSize
    }
}
