/*
 * Loads one page of real images for the store when asked and publishes loading, success or error
 * states through albumsLiveData. Calls made while a load is in flight are ignored. Each
 * subscription is added to compositeDisposable.
 */
package app.ui.realimages

import androidx.lifecycle.MutableLiveData
import app.catalog.data.CatalogRemoteSource
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import g.a.a.h.scheduler.SchedulerProvider
import app.ui.base.BaseViewModel
import com.ixneto.catalogProducts.RealImage
import io.reactivex.disposables.CompositeDisposable

class RealImagesLoaderViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkError: NetworkErrorMapper,
    private val userRepository: StorePreferencesRepository,
    private val realImagesRepository: CatalogRemoteSource
) : BaseViewModel(schedulerProvider, compositeDisposable, networkError) {
    /**
     * LiveData.
     */
    val albumsLiveData = MutableLiveData<Resource<List<RealImage>>>()

    /**
     * Guards against overlapping loads; it is set before subscribing and cleared in doFinally
     * after success, error or disposal.
     */
    private var isLoading = false

    override fun initialize() {
        // no op
    }

    /**
     * Rx.
     */
    fun loadRealImages(query: String?, pageIndex: Int?) {
        if (!isLoading) {
            isLoading = true
            // Page size is fixed at 5; a null query becomes an empty string, a null pageIndex
            // becomes 0, and a missing store id becomes 0.
            compositeDisposable.add(
                realImagesRepository.networkService
                    .doGetRealImages(
                        userRepository.getStoreId() ?: 0L, query ?: "",
                        5, pageIndex ?: 0
                    )
                    .doOnSubscribe {
                        // The loading state is posted at subscription, before the request returns.
                        albumsLiveData.postValue(Resource.loading())
                    }
                    .subscribeOn(schedulerProvider.ioScheduler)
                    .doFinally { isLoading = false }
                    .subscribe({
                        // There is no observeOn, so results arrive on the IO thread; postValue
                        // hands them to observers on the main thread.
                        albumsLiveData.postValue(Resource(ResourceStatus.SUCCESS, it))
                    }, {
                        // The ERROR resource carries no data, and the error then goes to the
                        // shared handler.
                        albumsLiveData.postValue(Resource(ResourceStatus.ERROR, null))
                        handleError(it)
                    })
            )
        }
    }
}
