/*
 * Loads a wholesaler's catalogs page by page and keeps every loaded catalog in allCatalogs.
 * fetchCatalogs turns the current paginationKey into a request and pushes it into paginator. The
 * stream built in init fetches the request on the io scheduler, appends the page, posts it to
 * feedResult, and stores the next key and whether more pages remain. It also serves as FeedHost,
 * exposing its disposable, catalog list, a feed observer and a feed key.
 */
package app.wholesaler.feed

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import app.catalog.data.CatalogImpressionRepository
import app.catalog.data.LeafCategoryRepository
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import app.util.feed.FeedErrorHandler
import app.util.feed.FeedHost
import app.ui.decor.FeedEvent
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import g.a.a.h.scheduler.SchedulerProvider
import com.melvevia.client.remote.request.WholesalerFeedFetchRequest
import com.ixneto.catalogs.Catalog
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.processors.PublishProcessor

@SuppressLint("CheckResult")
class WholesalerFeedViewModel(schedulerProvider: SchedulerProvider,
                              compositeDisposable: CompositeDisposable,
                              networkHelper: NetworkErrorMapper,
                              private val wholesalerFeedRepository: LeafCategoryRepository,
                              private val userRepository: StorePreferencesRepository,
                              override val impressionRepositry: CatalogImpressionRepository,
                              private val allCatalogs: ArrayList<Catalog> = ArrayList(),
                              private val paginator: PublishProcessor<WholesalerFeedFetchRequest>)
    : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper), FeedHost {


    var currentClassName: String? = null
    val loadingState = MutableLiveData<Boolean>()
    val feedResult = MutableLiveData<Resource<List<Catalog>>>()
    val impressionRepository: CatalogImpressionRepository = impressionRepositry
    /**
     * Sent with the first request; each successful reply replaces it with the key that reply
     * returns.
     */
    private var paginationKey: Long = -10000000
    var hasMorePages = true
    val pageSize = 10

    override val disposable get() = compositeDisposable

    override val catalogs get() = allCatalogs

    /**
     * A custom getter, so each read creates a new FeedErrorHandler.
     */
    override val feedObserver: Consumer<FeedEvent.VisibleState> get() = FeedErrorHandler(this)

    override val feedKey get() = currentClassName ?: "WHOLESALE_FEED"

    override fun initialize() {
        // The fragment's scroll listener treats null as busy, so paging stays off until false is
        // set here or after a reply.
        loadingState.postValue(false)
    }

    init {
        // concatMapMaybe runs requests one at a time in arrival order, so pages are appended in
        // order and each request carries the key set by the previous reply.
        compositeDisposable.add(
                paginator
                        .concatMapMaybe {
                            // A failed page is reported and skipped, so later fetchCatalogs calls
                            // still load.
                            wholesalerFeedRepository.getWholesalerFeed(it)
                                    .subscribeOn(schedulerProvider.ioScheduler)
                                    .doOnError(FeedErrorConsumer(this))
                                    .doOnError { loadingState.postValue(false) }
                                    .toMaybe()
                                    .onErrorComplete()
                        }
                        .subscribe({
                            allCatalogs.addAll(it.catalogues)
                            loadingState.postValue(false)
                            feedResult.postValue(Resource(ResourceStatus.SUCCESS, it.catalogues))
                            paginationKey = it.paginationKey
                            // A page shorter than pageSize ends paging: 10 catalogs keep it true,
                            // and 7 set it false.
                            hasMorePages = it.catalogues.size >= pageSize
                        }, {
                            // Reaching this handler terminates the subscription, after which
                            // requests pushed into paginator are no longer fetched.
                            handleError(it)
                        })
        )
    }

    fun fetchCatalogs(wholesalerId: Long) {
        // A missing store id is sent as 0. The key is read now, so a request sent before the
        // previous reply arrives reuses the old key.
        val request = WholesalerFeedFetchRequest(userRepository.getStoreId() ?: 0, wholesalerId, pageSize, paginationKey)
        // This uses setValue, so fetchCatalogs must run on the main thread; it marks loading
        // before the request is queued.
        loadingState.value = true
        paginator.onNext(request)
    }
}
