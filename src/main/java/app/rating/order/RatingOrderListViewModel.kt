/*
 * Pages through order feedback. fetchNextPage pushes a request built from the current offset into
 * the paginator, and the fetch mapper then runs one network call per request, in order.
 * RatingOrderPageConsumer publishes each page and updates offset and hasMore. Errors pass through
 * the mapper's handler and the subscriber's error consumer, and both clear loading and call
 * handleError.
 */
package app.rating.order

import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import app.ui.base.ListItemViewModel
import app.ui.decor.Resource
import com.melvevia.client.remote.request.RatingOrderListFetchRequest
import com.melvevia.client.remote.response.RatingOrderResponse
import io.reactivex.SingleSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor

class RatingOrderListViewModel (
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable,
        networkErrorHandler: NetworkErrorMapper,
        val ratingOrderRepository: RatingOrderNetwork,
        val userRepository: StorePreferencesRepository,
        private val paginator: PublishProcessor<RatingOrderListFetchRequest>
) : ListItemViewModel<Any>(schedulerProvider, compositeDisposable, networkErrorHandler) {
    /**
     * Offset moves only when a page arrives, so with pageSize 10 requests go out at 0, 10 and 20;
     * two calls made before a page arrives both use the same offset.
     */
    var offset = 0
    var pageSize = 10

    var hasMore = true

    val isLoading: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    val dataContent: MutableLiveData<Any> = MutableLiveData<Any>()

    val orders = MutableLiveData<Resource<List<RatingOrderResponse>>>()

    /** Each page request fetches in turn; RatingOrderPageConsumer appends it and moves offset on. */
    init {
        compositeDisposable.add(
            paginator.concatMapSingle(RatingOrderFetchMapper<RatingOrderListFetchRequest, SingleSource<List<RatingOrderResponse>>>(this))
                // The mapper's error handler has already stopped loading and reported a failed
                // page; the paginator is subscribed again so later pages still load.
                .retry()
                .subscribe(RatingOrderPageConsumer(this), RatingOrderErrorConsumer(this))
        )
    }

    override fun initialize() {
        isLoading.postValue( true)
        fetchNextPage()
    }

    /**
     * A missing user id falls back to store id 0. Setting isLoading.value needs the main thread,
     * unlike the postValue in initialize.
     */
    fun fetchNextPage() {
        RatingOrderListFetchRequest(
                storeId = userRepository.getUserId() ?: 0L,
                limit = pageSize,
                offset = offset
        ).also {
            isLoading.value = true
            paginator.onNext(it)
        }
    }
}
