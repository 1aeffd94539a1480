/*
 * Holds the farming list's paging state and the two LiveData streams that the consumer classes
 * post into. initialize has no work to do.
 */
package app.brc.catalog

import androidx.lifecycle.MutableLiveData
import app.catalog.data.BelvoDexRepository
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import app.ui.decor.Resource
import g.a.a.h.scheduler.SchedulerProvider
import com.melvevia.client.remote.response.SharingDataResponse
import io.reactivex.disposables.CompositeDisposable

class FarmingViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    val buildRegularCustomerRepository: BelvoDexRepository,
    val userRepository: StorePreferencesRepository
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    val detailsLiveData = MutableLiveData<Resource<List<Any>>>()
    val sharingLiveData = MutableLiveData<Resource<SharingDataResponse>>()
    /**
     * Read once at construction from retryLimit. The consumers compare each page's size against it
     * and add it to pageOffset.
     */
    val pageSize = userRepository.retryLimit
    /**
     * Starts true, and the consumers clear it when a page returns fewer than pageSize details.
     */
    var hasMore = true
    var pageOffset = 0
    var recommendationAvailable = false

    override fun initialize() {}
}
