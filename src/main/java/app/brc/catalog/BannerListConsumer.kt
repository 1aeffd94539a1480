/*
 * Handles a successful banner-list page: it updates paging state on FarmingViewModel, then posts
 * one SUCCESS list with the banner URL at index 0 followed by the page's details.
 */
package app.brc.catalog

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.buildregularcustomer.FarmingListResponse
import io.reactivex.functions.Consumer

class BannerListConsumer<T : Any>(private val viewModel: FarmingViewModel) : Consumer<T> {

    override fun accept(response: T) {
        response as FarmingListResponse
        // A full page sets hasMore, and a short one clears it: with pageSize 10, 10 details gives
        // true and 7 gives false.
        if (response.details.size >= viewModel.pageSize) {
            viewModel.hasMore = true
        } else {
            viewModel.hasMore = false
        }
        viewModel.recommendationAvailable = response.recommendationAvailable
        val listToBeShown = ArrayList<Any>()
        listToBeShown.add(response.bannerUrl)
        listToBeShown.addAll(response.details)
        viewModel.pageOffset += viewModel.pageSize
        viewModel.detailsLiveData.postValue(Resource(ResourceStatus.SUCCESS, data = listToBeShown))

    }
}
