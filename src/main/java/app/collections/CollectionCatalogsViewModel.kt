/*
 * Supplies a collection's catalogues to a paged feed screen. fetchCollectionsFeed builds a request
 * from the current filter, sort, offset and paginationKey and pushes it into paginator. One
 * subscription made at construction runs these requests one at a time, picking a filtered POST or
 * an unfiltered GET call. On success it appends the page to allCatalogs, posts it to
 * catalogsResult and advances paginationKey, offset and hasMorePages. Each fetch raises isLoading
 * and the result or an error lowers it. As a FeedHost it also gives the feed code the shared
 * disposables, the catalogue list and an error handler.
 */
package app.collections

import androidx.lifecycle.MutableLiveData
import app.catalog.data.CatalogImpressionRepository
import app.catalog.data.FeedRemoteSource
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import app.ui.decor.FeedEvent
import app.util.feed.FeedErrorHandler
import app.util.feed.FeedHost
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import g.a.a.h.scheduler.SchedulerProvider
import com.melvevia.client.remote.request.CollectionsFeedFetchRequest
import com.ixneto.catalogs.Catalog
import com.ixneto.filters.Filter
import com.ixneto.filters.FilterSortRequest
import com.ixneto.sort.Sort
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.processors.PublishProcessor as b
import io.reactivex.schedulers.Schedulers

/**
 * allCatalogs is the caller's list and this view model appends every page to it; paginator is
 * injected, so anything else emitting into it also triggers fetches.
 */
class CollectionCatalogsViewModel constructor(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    private val collectionsFeedRespository: FeedRemoteSource,
    private val userRepository: StorePreferencesRepository,
    override val impressionRepositry: CatalogImpressionRepository,
    private val allCatalogs: ArrayList<Catalog>,
    val paginator: b<CollectionsFeedFetchRequest>,
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper), FeedHost {

    /**
     * filter and sort are read when the next request is built; changing them does not fetch
     * anything by itself.
     */
    var filter: Filter? = null
    var sort: Sort? = null
    /**
     * This is sent only with the filtered POST request.
     */
    var offset = 0
    /**
     * Used when fetchCollectionsFeed gets no collectionId.
     */
    var collectionId: Long = 0L
    @JvmField
    var screenName: String? = null

    val isLoading = MutableLiveData<Boolean>()
    val catalogsResult = MutableLiveData<Resource<List<Catalog>>>()

    /**
     * Updated from each page's size; fetchCollectionsFeed does not consult it.
     */
    var hasMorePages = true
    /**
     * Sentinel key for the first unfiltered page. It is replaced by the server's key after each
     * successful page.
     */
    var paginationKey: Long = -10_000_000
    /**
     * pageSize is both the request limit and the short-page threshold, so changing it changes
     * both.
     */
    var pageSize = 10


    /**
     * concatMap runs requests strictly in order, one after another. onBackpressureDrop drops
     * requests that arrive while concatMap's small buffer is full, so those requests are discarded
     * rather than queued.
     */
    init {
        compositeDisposable.add(
            paginator.onBackpressureDrop()
                .concatMap { collectionsFeedFetchRequest ->
                    val storeId = collectionsFeedFetchRequest.storeId
                    // These locals shadow the view model's fields of the same name, so the values
                    // captured in the request are used, not the fields' current ones.
                    val collectionId = collectionsFeedFetchRequest.collectionId
                    val limit = collectionsFeedFetchRequest.limit
                    val offset = collectionsFeedFetchRequest.offset
                    val paginationKey = collectionsFeedFetchRequest.paginationKey
                    val sort = collectionsFeedFetchRequest.sort
                    val filter = collectionsFeedFetchRequest.filter


                    // Any non-null sort or filter, even an empty filter, sends the POST request
                    // with offset. Otherwise the GET request is sent and it sends no offset.
                    if (sort != null || filter != null)
                        // On an error the handler is told, loading is cleared and the call ends
                        // empty. One failed page therefore does not end the paginator
                        // subscription; the same holds for the GET call below.
                        collectionsFeedRespository.networkService
                            .doPostCollectionsFeedList(
                                storeId,
                                collectionId,
                                limit,
                                offset,
                                paginationKey,
                                FilterSortRequest(filter, sort)
                            ).subscribeOn(Schedulers.io())
                            .doOnError(ErrorConsumer(this@CollectionCatalogsViewModel))
                            .doOnError { isLoading.postValue(false) }
                            .onErrorResumeNext(Flowable.empty())
                    else collectionsFeedRespository.networkService.doGetCollectionsFeedList(
                        storeId,
                        collectionId,
                        limit,
                        paginationKey
                    ).subscribeOn(Schedulers.io())
                        .doOnError(ErrorConsumer(this@CollectionCatalogsViewModel))
                        .doOnError { isLoading.postValue(false) }
                        .onErrorResumeNext(Flowable.empty())
                }.subscribe({
                    // Pages are appended, never replaced, so a reset leaves the earlier catalogues
                    // in allCatalogs.
                    allCatalogs.addAll(it.resellerCatalogueFeedData.catalogues)
                    // No observeOn is applied, so this runs on the io thread, hence postValue.
                    isLoading.postValue(false)
                    catalogsResult.postValue(
                        Resource(
                            ResourceStatus.SUCCESS,
                            it.resellerCatalogueFeedData.catalogues
                        )
                    )
                    // The next request without reset sends this key, whether it goes by GET or
                    // POST.
                    paginationKey = it.resellerCatalogueFeedData.paginationKey
                    // Fewer catalogues than pageSize means the server has no further page. With
                    // pageSize 10, a page of 7 stops pagination.
                    hasMorePages = it.resellerCatalogueFeedData.catalogues.size >= pageSize
                    // offset grows by pageSize even when the page came back short. Only the
                    // filtered POST request sends offset, and a reset sets it back to 0.
                    offset += pageSize

                }, {
                    // Only errors outside the inner calls get here, and they end the subscription,
                    // after which paginator emissions fetch nothing.
                    handleError(it)
                })
        )
    }

    /**
     * A given collectionId is used for this request only and does not replace this.collectionId.
     */
    fun fetchCollectionsFeed(collectionId: Long? = null, reset: Boolean = false) {
        // Only offset is reset here. paginationKey is picked per request below, and allCatalogs is
        // not cleared.
        if (reset) offset = 0
        // A reset starts from -10_000_000 without filters and from 0 with filters or sort
        val requestObj =  CollectionsFeedFetchRequest(
            userRepository.getStoreId()?:0 ,
            collectionId ?: this.collectionId,
            pageSize,
            offset,
            if (reset && !hasFilters()) -10_000_000  else if (reset && hasFilters()) 0 else paginationKey,
            sort,
            filter
        )
        // Set synchronously on the calling thread, while the result clears it with postValue from
        // the io thread.
        isLoading.value = true
        // onNext runs on the caller's thread; the network work moves to io through subscribeOn
        // inside the chain.
        paginator.onNext(requestObj)
    }

    /**
     * With an empty filter and no sort this returns false, so a reset sends key -10_000_000, yet
     * the request still goes by POST because filter is non-null.
     */
    fun hasFilters(): Boolean {
        // A filter that is empty counts as no filter, but any non-null sort counts as one.
        return (filter?.let {
            !it.isEmpty()

        } ?: false) || sort != null
    }

    /**
     * Hands the base class's disposables to the feed code, so its work goes into the same
     * container as the paginator subscription.
     */
    override val disposable: CompositeDisposable
        get() = compositeDisposable

    /**
     * Returns the live list, not a copy, so the feed code sees every appended page.
     */
    override val catalogs: ArrayList<Catalog>
        get() = allCatalogs

    override val feedObserver: Consumer<FeedEvent.VisibleState>
        // A new handler is created on each call, bound to this host.
        get() = FeedErrorHandler(this)

    override val feedKey: String
        // COLLECTION_FEED is the default when no screenName was set.
        get() = screenName ?: "COLLECTION_FEED"


    /**
     * Nothing runs here: the paginator subscription is made in init, and nothing is fetched until
     * fetchCollectionsFeed is called.
     */
    override fun initialize() {

    }
}
