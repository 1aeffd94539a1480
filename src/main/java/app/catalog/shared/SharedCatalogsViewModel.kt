package app.catalog.shared

import androidx.lifecycle.MutableLiveData
import app.catalog.data.CatalogImpressionRepository
import app.catalog.data.PaymentRemoteSource
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import app.util.feed.FeedHost
import app.ui.decor.Resource
import app.ui.decor.FeedEvent
import app.util.feed.FeedErrorHandler
import app.ui.decor.ResourceStatus
import g.a.a.h.scheduler.SchedulerProvider
import com.melvevia.client.remote.request.CatalogFetchRequest
import com.ixneto.catalogs.Catalog
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers

/**
 * Pages the shared catalog feed: each CatalogFetchRequest pushed into paginator becomes one
 * network call, and results are appended to allCatalogs, which also backs the catalogs property.
 */
class SharedCatalogsViewModel(schedulerProvider: SchedulerProvider,
                              compositeDisposable: CompositeDisposable,
                              networkHelper: NetworkErrorMapper,
                              sharedCatalogsRepository: PaymentRemoteSource,
                              val userRepository: StorePreferencesRepository,
                              override val impressionRepositry: CatalogImpressionRepository,
                              private val allCatalogs: ArrayList<Catalog>,
                              private val paginator: PublishProcessor<CatalogFetchRequest>)
    : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper), FeedHost {

    val loadingLiveData = MutableLiveData<Boolean>()
    val catalogsLiveData = MutableLiveData<Resource<List<Catalog>>>()
    var hasMoreItems = true
    val pageSize = 10
    val errorLiveData = MutableLiveData<Pair<Boolean, String>>()
    var offset = 0

    // When unset, the default shared catalog feed key is used
    var feedKeyOverride: String? = null

    override val disposable: CompositeDisposable
        get() = compositeDisposable
    override val catalogs: ArrayList<Catalog>
        get() = allCatalogs
    override val feedObserver: Consumer<FeedEvent.VisibleState>
        get() = FeedErrorHandler(this)
    /**
     * feedKeyOverride takes precedence; the fixed key applies only while it is null.
     */
    override val feedKey: String
        get() = feedKeyOverride ?: "SHARED_CATALOG_FEED"

    init {
        // Requests arriving while a fetch is in flight are dropped rather than queued, and
        // flatMapMaybe runs at most one fetch at a time, so pages arrive in request order.
        compositeDisposable.add(paginator
                .onBackpressureDrop()
                .flatMapMaybe({ fetchRequest ->
                    fetchRequest.offset?.let {
                        // Requests with a null offset map to null inside flatMapMaybe, which
                        // RxJava rejects as an error that ends the stream, so requestNextPage
                        // always sets one.
                        return@let sharedCatalogsRepository.networkService.doGetSharedCatalogsFeed(storeId = fetchRequest.storeId, limit = fetchRequest.limit, offset = fetchRequest.offset?.toInt()
                                ?: 0)
                                .subscribeOn(Schedulers.io())
                                .observeOn(schedulerProvider.getMainScheduler())
                                .doOnError(FetchErrorConsumer(this, fetchRequest))
                                // A failed page is reported and skipped, so later pages still load.
                                .toMaybe()
                                .onErrorComplete()
                    }
                }, false, 1)
                .subscribe({ response ->
                    allCatalogs.addAll(response.catalogues)
                    loadingLiveData.postValue(false)
                    catalogsLiveData.postValue(Resource(ResourceStatus.SUCCESS, response.catalogues))

                    // offset advances by pageSize whatever the response size, so after two pages
                    // offset is 20 even if the second held only 3 items.
                    offset += pageSize
                    // A page shorter than pageSize, e.g. 7 of 10, is taken as the last one.
                    hasMoreItems = response.catalogues.size >= pageSize
                }, {
                    // An error here terminates the paginator subscription, so later
                    // requestNextPage calls are not fetched.
                    loadingLiveData.postValue(false)
                    handleError(it)

                }))
    }

    override fun initialize() {
        loadingLiveData.postValue(true)
        requestNextPage()
    }

    fun resetState() {
        // Overwrites the stored BRC user fields with empty values and zero timestamps.
        userRepository.saveBrcUser("", false, "", 0L, 0L)
        errorLiveData.postValue(Pair(false, ""))
    }

    fun requestNextPage() {
        val catalogFetchRequest = CatalogFetchRequest(userRepository.getStoreId()
                ?: 0L, pageSize, null, null, offset)
        // Set synchronously, so this must be called on the main thread.
        loadingLiveData.value = true
        paginator.onNext(catalogFetchRequest)
    }
}
