/*
 * Loads payout-pending supply orders one page at a time. loadNextPage puts a request with the
 * store id, page size and current offset into the paginator. The init pipeline fetches each
 * request on the io scheduler and posts the result to orders, isLoading and hasMoreOrders. A
 * failed fetch goes to handleError, clears isLoading and is dropped, so the stream keeps serving
 * later requests.
 */
package app.garlavo.upcomingpayments

import androidx.lifecycle.MutableLiveData
import app.garlavo.ReAttemptDeliveryUseCase
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import g.a.a.h.scheduler.SchedulerProvider
import app.ui.base.BaseViewModel
import com.melvevia.client.remote.request.garlaVo.UpcomingOrdersFetchRequest
import com.melvevia.client.remote.response.garlaVo.SupplyOrder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor

class UpcomingPaymentOrdersViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    val garlaVoRepository: ReAttemptDeliveryUseCase,
    val userRepository: StorePreferencesRepository,
    val paginator: PublishProcessor<UpcomingOrdersFetchRequest>,
    networkHelper: NetworkErrorMapper
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    val pageSize = 5
    var pageOffset = 0
    val isLoading = MutableLiveData<Boolean>()
    val orders = MutableLiveData<Resource<List<SupplyOrder>>>()
    val hasMoreOrders = MutableLiveData<Boolean>()

    init {
        compositeDisposable.add(
            paginator.onBackpressureDrop().concatMapMaybe {
                with(it) {
                    return@with garlaVoRepository.networkService.getPayoutPendingOrders(
                        storeId,
                        limit,
                        offset
                    )
                        .subscribeOn(schedulerProvider.io())
                        .doOnError(ErrorConsumer<List<SupplyOrder>>(this@UpcomingPaymentOrdersViewModel))
                        .doOnError { isLoading.postValue(false) }
                        .toMaybe()
                        .onErrorComplete()
                }
            }.subscribe({
                orders.postValue(Resource(ResourceStatus.SUCCESS, it))
                isLoading.postValue(false)
                // The offset moves only on success: 0, then 5, then 10.
                pageOffset += pageSize
                hasMoreOrders.postValue(it.size < pageSize)
            }, {

                handleError(it)
            })
        )
    }

    override fun initialize() {

    }

    fun loadNextPage() {
        // This throws if no store id is saved.
        val storeId = userRepository.getStoreId()!!
        val fetchRequest = UpcomingOrdersFetchRequest(storeId, pageSize, pageOffset)
        // setValue must be called on the main thread.
        isLoading.value = true
        paginator.onNext(fetchRequest)
    }
}
