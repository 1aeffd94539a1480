/*
 * Loads the store's recommended catalogs and exposes them to the UI as LiveData.
 * fetchRecommendedCatalogs sets loading to true, calls the network service on the IO scheduler,
 * and on either outcome clears loading. It then posts the response or passes the error to
 * handleError. No observeOn is applied, so the callbacks run off the main thread. That is why
 * every update uses postValue.
 */
package app.ixmeria

import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.GCDRecommendedCatalogsResponse
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class RecommendedCatalogsViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    private val userRepository: StorePreferencesRepository,
    private val ixmeRiaRepository: IxmeRiaRepository
) : BaseViewModel(
    schedulerProvider,
    compositeDisposable,
    networkHelper
) {

    /**
     * True while a fetch is in flight; initialize sets it to false.
     */
    val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * Holds the latest successful response; errors leave it unchanged.
     */
    val catalogsLiveData = MutableLiveData<GCDRecommendedCatalogsResponse>()

    override fun initialize() {
        loadingLiveData.postValue(false)
    }

    /**
     * Each call adds a new subscription, so calling it again while a fetch is running starts a
     * second request.
     */
    fun fetchRecommendedCatalogs() {
        loadingLiveData.postValue(true)
        compositeDisposable
            .add(
                ixmeRiaRepository
                    .networkService.getRecommendedCatalogIxmeRia(
                        userRepository.getStoreId()!!
                    )
                    .subscribeOn(schedulerProvider.getIoScheduler())
                    .subscribe(
                        Consumer {

                            // Loading is cleared before the data is posted, so observers see the
                            // spinner hidden first.
                            loadingLiveData.postValue(false)
                            catalogsLiveData.postValue(it)
                        },

                        Consumer {
                            loadingLiveData.postValue(false)
                            handleError(it)
                        }

                    )

            )
    }
}
