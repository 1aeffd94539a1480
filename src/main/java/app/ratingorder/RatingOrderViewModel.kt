/*
 * Loads pages of orders that are waiting for product feedback. fetchOrders pushes a request
 * holding the current offset into a processor. The pipeline built in init runs the network calls
 * one at a time. Each successful page posts empty, loading and the filtered order list, then moves
 * the offset forward. loadMoreIfNeeded starts the next page only when no load is running and the
 * last page was full.
 */
package app.ratingorder

import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import app.ui.base.ListItemViewModel
import com.melvevia.client.remote.request.RatingOrderListFetchRequest
import com.melvevia.client.remote.response.RatingOrderResponse
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor

class RatingOrderViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkErrorMapper: NetworkErrorMapper,
    private val ratingOrderRepository: RatingOrderRepository,
    private val userRepository: StorePreferencesRepository,
    private val paginator: PublishProcessor<RatingOrderListFetchRequest>
) : ListItemViewModel<Any>(schedulerProvider, compositeDisposable, networkErrorMapper) {

    /**
     * Advanced by pageSize after each successful page, so with a pageSize of 10 the requests use
     * offsets 0, 10, 20 and so on.
     */
    private var offset = 0
    private var pageSize = 10
    /**
     * Set to false once a page returns fewer than pageSize orders, which stops loadMoreIfNeeded
     * from fetching again.
     */
    private var hasMore = true
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    val empty: MutableLiveData<Boolean> = MutableLiveData()
    val orders: MutableLiveData<List<RatingOrderResponse>> = MutableLiveData()

    init {
        // concatMapMaybe runs one request at a time in arrival order. A failed call is reported,
        // clears loading and becomes an empty completion, so the offset stays unchanged and the
        // paginator stream keeps serving later pages.
        compositeDisposable.add(
            paginator
                .onBackpressureDrop()
                .concatMapMaybe { request ->
                    ratingOrderRepository.networkService.getOrderFeedbackList(request.storeId, request.limit, request.offset)
                        .subscribeOn(schedulerProvider.io)
                        .observeOn(schedulerProvider.ui)
                        .doOnError(ErrorConsumer<Any>(this))
                        .doOnError { loading.postValue(false) }
                        .toMaybe()
                        .onErrorComplete()
                }
                .subscribe( { it ->
                    empty.postValue(it.size <= 0)
                    loading.postValue(false)
                    // only orders that still have a sub-order waiting for a product rating
                    orders.postValue(it.filter {
                        it.suborderDetails.any {
                            it.feedbackState == "RATE_PRODUCT"
                        }
                    })
                    // Paging counts the unfiltered page, as does empty above: a full page of 10
                    // moves the offset to 10 and keeps hasMore true even if every order was
                    // filtered out, while a page of 7 sets hasMore false.
                    offset += pageSize
                    hasMore = it.size >= pageSize
                }, { it ->
                    handleError(it)
                })
        )
    }


    /**
     * Requests a page at the current offset, which is 0 until a page succeeds.
     */
    override fun initialize() {
        fetchOrders()
    }

    fun fetchOrders() {
        // A missing store id is sent as 0 rather than stopping the request.
        val request = RatingOrderListFetchRequest(
            storeId = userRepository.getStoreId() ?: 0L,
            limit = pageSize,
            offset = offset
        )
        // Set synchronously before emitting, so an immediate second loadMoreIfNeeded call sees a
        // load in progress.
        loading.value = true
        paginator.onNext(request)
    }

    fun loadMoreIfNeeded() {
        // loading is null until the first fetch, so nothing loads before initialize runs, and it
        // must be exactly false to continue.
        if (this.loading.value != null && this.loading.value == false && hasMore) {
            fetchOrders()
        }
    }
}
