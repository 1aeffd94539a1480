/*
 * Loads the store's order counts for the main supply screen and exposes them as LiveData.
 * fetchOrdersCount subscribes on the IO scheduler. On success, OrdersCountSuccessConsumer posts a
 * SUCCESS Resource to ordersCount; on failure, OrdersCountErrorConsumer passes the throwable to
 * handleError. The subscription is added to compositeDisposable.
 */
package app.garlavo

import androidx.lifecycle.MutableLiveData
import app.network2.NetworkErrorMapper
import app.catalog.data.StorePreferencesRepository
import app.ui.base.BaseViewModel
import app.ui.decor.Resource
import com.melvevia.client.remote.response.garlaVo.OrdersCountForStoreResponse
import io.reactivex.disposables.CompositeDisposable
import g.a.a.h.scheduler.SchedulerProvider

class GarlaVoMainViewModel constructor(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    private val garlaVoMainRepository: GarlaVoRepository,
    val userRepository: StorePreferencesRepository,
    networkHelper: NetworkErrorMapper)
    : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {
    val isLoading: MutableLiveData<Boolean> = MutableLiveData()
    val ordersCount: MutableLiveData<Resource<OrdersCountForStoreResponse>> = MutableLiveData()


    override fun initialize() {
        // postValue is used, so initialize may be called off the main thread.
        isLoading.postValue(true)
    }

    /** Asks for the store's order counts; the consumers post them to ordersCount or handle the error. */
    fun fetchOrdersCount() {
        // A missing store id is sent as 0L.
        compositeDisposable.add(
            garlaVoMainRepository.networkService.getOrdersCountForStore(userRepository.getStoreId() ?: 0L)
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe(OrdersCountSuccessConsumer<OrdersCountForStoreResponse>(this), OrdersCountErrorConsumer<Throwable>(this))
        )
    }
}
