/*
 * View model that fetches one store's order count for an offer and reports progress as Resource
 * values in orderCountLiveData. getOrderCount builds the request from the stored store id, and
 * three consumers handle subscription, success and failure. Observers see loading first and then
 * success. On failure the error goes to handleError, not to the LiveData.
 */
package app.ordercount

import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.base.ListItemViewModel
import app.ui.decor.Resource
import g.a.a.h.scheduler.SchedulerProvider
import com.melvevia.client.remote.response.OrderCountResponse
import com.melvevia.client.remote.request.OrderCountFetchRequest
import io.reactivex.disposables.CompositeDisposable

class OrderCountViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    val orderCountRepository: OrderCountNetwork,
    val userRepository: StorePreferencesRepository
) : ListItemViewModel<OrderCountResponse>(
    schedulerProvider,
    compositeDisposable,
    networkHelper
) {

    override fun initialize() {
    }

    val orderCountLiveData = MutableLiveData<Resource<OrderCountResponse>>()

    /** The store's order count for the offer: loading first, then the count or the error. */
    fun getOrderCount(offerId: Long?) {
        // With subscribeOn(io) and no observeOn the consumers run on an io thread, which is why
        // they use postValue. A null offerId is passed into the request unchanged, and the
        // subscription is kept in compositeDisposable.
        compositeDisposable.add(
            orderCountRepository.networkService.getOrderCount(OrderCountFetchRequest(userRepository.getStoreId(), offerId))
                .subscribeOn(schedulerProvider.io())
                .doOnSubscribe(OrderCountLoadingConsumer(this))
                .subscribe(OrderCountSuccessConsumer(this), OrderCountErrorConsumer(this))
        )
    }
}
