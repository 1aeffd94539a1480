/*
 * Loads paged supply orders for one store. fetchOrders and refresh push requests into paginator,
 * and the init pipeline runs each one on the io scheduler, then posts orders, banners, loading and
 * last-page state to LiveData. Requests read nextOffset, and only a successful page advances it. A
 * failed page goes to handleError and is swallowed, so the pipeline keeps serving later requests.
 */
package garlavo.main.ui

import androidx.lifecycle.MutableLiveData

import com.melvevia.client.remote.request.garlaVo.GarlaVoFetchRequest
import com.melvevia.client.remote.response.garlaVo.SupplyOrder
import com.melvevia.client.remote.response.garlaVo.SupplyOrderBannerInfo
import com.melvevia.client.remote.response.garlaVo.SupplyOrderResponse

import app.catalog.data.StorePreferencesRepository
import app.ui.base.ListItemViewModel
import app.garlavo.ReAttemptDeliveryUseCase
import app.garlavo.SupplyOrderStatus
import app.network2.NetworkErrorMapper
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import g.a.a.h.scheduler.SchedulerProvider

import java.util.ArrayList
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableInternalHelper

class NavigationCoordinator(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    val garlaVoRepository: ReAttemptDeliveryUseCase,
    val userRepository: StorePreferencesRepository,
    val paginator: PublishProcessor<GarlaVoFetchRequest>
) :
    ListItemViewModel<SupplyOrder>(schedulerProvider, compositeDisposable, networkHelper) {

    val loading: MutableLiveData<Boolean> = MutableLiveData()
    val orders: MutableLiveData<Resource<List<SupplyOrder>>> = MutableLiveData()
    val bannerInfo: MutableLiveData<Resource<List<SupplyOrderBannerInfo>>> = MutableLiveData()
    val actionResult: MutableLiveData<Resource<Boolean>> = MutableLiveData()
    val pendingOrders: MutableLiveData<Resource<List<SupplyOrder>>> = MutableLiveData()
    val informCustomerResult: MutableLiveData<Resource<Boolean>> = MutableLiveData()
    val successResult: MutableLiveData<Boolean> = MutableLiveData()
    var selectedTab: SupplyOrderStatus =
        SupplyOrderStatus.ALL //by default this is set to "ALL" category
    /**
     * Sent as the limit and added to nextOffset per page; a shorter page marks the last one, e.g.
     * 7 orders makes isLastPage true.
     */
    val pageSize = 10
    /**
     * Reset to 0 by refresh.
     */
    var nextOffset = 0
    val isLastPage: MutableLiveData<Boolean> = MutableLiveData()
    val searchQuery = MutableLiveData<String>()

    /**
     * Built once. Each GarlaVoFetchRequest from paginator becomes a doGetOrdersCall using
     * schedulerProvider.ioScheduler.
     */
    init {
        // concatMapMaybe runs one request at a time in emission order; onBackpressureDrop discards
        // requests that cannot be accepted instead of buffering them.
        compositeDisposable.add(
            paginator.onBackpressureDrop()
                .concatMapMaybe { garlaVoFetchRequest: GarlaVoFetchRequest ->
                    garlaVoRepository
                        .doGetOrdersCall(
                            garlaVoFetchRequest.storeId,
                            garlaVoFetchRequest.limit,
                            garlaVoFetchRequest.offset,
                            garlaVoFetchRequest.status,
                            garlaVoFetchRequest.searchTerm
                        )
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .doOnError(PaginatorErrorConsumer(this))
                        // A failed page is reported and skipped, so later fetches still load.
                        .doOnError { loading.postValue(false) }
                        .toMaybe()
                        .onErrorComplete()
                }
                .subscribe({ response: SupplyOrderResponse ->
                    val list: MutableList<SupplyOrder> = ArrayList<SupplyOrder>()
                    list.addAll(response.ordersForResellers)
                    // Banners are posted only on the ALL tab and only when present; otherwise
                    // bannerInfo keeps its previous value.
                    if ((selectedTab === SupplyOrderStatus.ALL) && response.bannerInfoList != null) {
                        bannerInfo.postValue(
                            Resource(
                                ResourceStatus.SUCCESS,
                                response.bannerInfoList
                            )
                        )
                    }
                    // Uses the tab selected when the response arrives, not when the request was
                    // sent.
                    list.forEach { order: SupplyOrder ->
                        order.tabName = selectedTab.label
                    }
                    orders.postValue(Resource(ResourceStatus.SUCCESS, list))
                    loading.postValue(false)
                    // Advances past the page whatever its size: a page at offset 0 moves
                    // nextOffset to 10.
                    nextOffset += pageSize
                    isLastPage.postValue(response.ordersForResellers.size < pageSize)
                }, ViewModelErrorConsumer(this), Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE))
    }

    /**
     * Builds a request for the current tab at nextOffset; getStoreId() must not return null or the
     * !! throws.
     */
    fun fetchOrders(search: String) {
        val request = GarlaVoFetchRequest(
            userRepository.getStoreId()!!.toLong(),
            pageSize,
            nextOffset,
            selectedTab.apiStatus,
            search
        )
        // setValue, so this must run on the main thread; loading turns true before the request is
        // emitted.
        loading.value = true
        searchQuery.postValue(search)
        paginator.onNext(request)
    }

    /**
     * Restarts from the first page with an empty search term.
     */
    fun refresh() {
        nextOffset = 0
        fetchOrders("")
    }

    override fun initialize() {}
}
