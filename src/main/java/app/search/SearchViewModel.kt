/*
 * Turns search requests from the screen into paged network calls and posts each page of results to
 * LiveData. initialize must run before any search: it subscribes each paginator to its network
 * call with concatMapMaybe, so requests of one kind run one after another, and onBackpressureDrop
 * discards requests the concatenation cannot buffer. searchByText and searchByImage set the offset
 * and push a request into a paginator. Each page then passes through onPageFound, which shares
 * offset, hasMoreResults and the accumulated lists with the search methods. A failed call reports
 * through onSearchError and is dropped instead of ending the stream.
 */
package app.search

import android.util.Base64
import androidx.lifecycle.MutableLiveData
import app.catalog.data.CatalogImpressionRepository
import app.catalog.data.StorePreferencesRepository
import app.catalog.data.StoreRemoteSource
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import app.ui.decor.FeedEvent
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import app.util.feed.FeedErrorHandler
import app.util.feed.FeedHost
import com.google.gson.JsonObject
import com.ixneto.catalogProducts.ResellerFeedEntity
import com.ixneto.catalogs.Catalog
import com.ixneto.filters.Filter
import com.melvevia.client.remote.request.AutoSuggestedTermSearchFetchRequest
import com.melvevia.client.remote.request.CatalogueSearchFetchRequest
import com.melvevia.client.remote.request.ImageSearchCatalogueFetchRequest
import com.melvevia.client.remote.request.ProductCodeSearchFetchRequest
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.processors.PublishProcessor
import java.io.File

/**
 * The search results: catalogs found by name or by image, products found by code. Each page
 * request goes through its paginator (one request at a time, in order); the results are appended
 * to allCatalogs / allProducts and posted, and a page shorter than pageSize ends the paging.
 */
class SearchViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    val searchRepository: StoreRemoteSource,
    val userRepository: StorePreferencesRepository,
    override val impressionRepositry: CatalogImpressionRepository,
    private val allCatalogs: ArrayList<Catalog>,
    private val allProducts: ArrayList<ResellerFeedEntity>,
    private val textPaginator: PublishProcessor<CatalogueSearchFetchRequest>,
    private val imagePaginator: PublishProcessor<ImageSearchCatalogueFetchRequest>,
    private val productCodePaginator: PublishProcessor<ProductCodeSearchFetchRequest>,
    private val correctedTermPaginator: PublishProcessor<AutoSuggestedTermSearchFetchRequest>
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper), FeedHost {

    /**
     * Set true synchronously with setValue when a request is sent, so the search methods must be
     * called on the main thread; posted false when a page or an error arrives.
     */
    val loadingLiveData = MutableLiveData<Boolean>()
    /** Each page of catalogs found, with the offset it was asked at (0 = a new search). */
    val catalogsLiveData = MutableLiveData<Resource<Pair<Int, List<Catalog>>>>()
    /** Each page of products found by their code, with its offset. */
    val productsLiveData = MutableLiveData<Resource<Pair<Int, List<ResellerFeedEntity>>>>()
    /** True when the last results came from the image search service. */
    val onlineSearchLiveData = MutableLiveData<Boolean>()
    val jsonLiveData = MutableLiveData<JsonObject?>()

    /**
     * Chooses the target of searchByText: PRODUCT_CODE goes to the product paginator, any other
     * value to the catalog paginator.
     */
    var searchType: SearchType = SearchType.PRODUCT_NAME
    var appliedFilter: Filter? = null
    val pageSize = 10
    /**
     * Counts the results received so far in the current search and is the offset of the next page
     * request; reset sets it to 0 and onPageFound advances it by each page's size.
     */
    var offset = 0
    /**
     * False after a short page or any error, and true again after reset; the search methods send
     * requests without checking it, so callers read it to decide whether to ask for more.
     */
    var hasMoreResults = true

    /**
     * FeedHost members: the feed shares this model's disposables and the accumulated catalog list,
     * and feedObserver builds a new FeedErrorHandler on every read.
     */
    override val disposable get() = compositeDisposable
    override val catalogs get() = allCatalogs
    override val feedObserver: Consumer<FeedEvent.VisibleState> get() = FeedErrorHandler(this)
    override val feedKey get() = "CATALOG_SEARCH"

    override fun initialize() {
        val network = searchRepository.networkService
        // Each call runs on the io scheduler; its error goes to onSearchError, then
        // onErrorComplete turns it into an empty result, so the paginator stays subscribed for the
        // next request.
        compositeDisposable.add(textPaginator.onBackpressureDrop()
            .concatMapMaybe { network.searchCatalogues(it.storeId, it).subscribeOn(schedulerProvider.ioScheduler).doOnError { e -> onSearchError(e) }.toMaybe().onErrorComplete() }
            .subscribe({ onCatalogsFound(it.catalogues) }, { onSearchError(it) }))
        compositeDisposable.add(imagePaginator.onBackpressureDrop()
            .concatMapMaybe { network.searchCataloguesByImage(it.storeId, it).subscribeOn(schedulerProvider.ioScheduler).doOnError { e -> onSearchError(e) }.toMaybe().onErrorComplete() }
            .subscribe({
                // A null flag counts as false.
                onlineSearchLiveData.postValue(it.isVisenzeSearch ?: false)
                onCatalogsFound(it.catalogues)
            }, { onSearchError(it) }))
        compositeDisposable.add(productCodePaginator.onBackpressureDrop()
            .concatMapMaybe { network.searchProductsByCode(it.storeId, it).subscribeOn(schedulerProvider.ioScheduler).doOnError { e -> onSearchError(e) }.toMaybe().onErrorComplete() }
            .subscribe({ onProductsFound(it) }, { onSearchError(it) }))
    }

    /**
     * A new search (isPagination false) starts again at offset 0; a next page continues from the
     * results shown. Product codes go to the product search, everything else to the catalog search
     * with the applied filter.
     */
    fun searchByText(searchTerm: String, isPagination: Boolean) {
        // Must come before the request is built, because the request carries offset, which reset
        // puts back to 0 for a new search.
        if (!isPagination) reset()
        loadingLiveData.value = true
        // A missing store id is sent as 0. With pageSize 10 and 20 results already received, the
        // next page is asked with offset 20.
        val storeId = userRepository.getStoreId() ?: 0L
        if (searchType == SearchType.PRODUCT_CODE) {
            productCodePaginator.onNext(ProductCodeSearchFetchRequest(storeId, pageSize, offset, searchTerm, false))
        } else {
            textPaginator.onNext(CatalogueSearchFetchRequest(storeId, pageSize, offset, searchTerm, appliedFilter))
        }
    }

    /** imagePath is the picked image's file; it is sent with its base64 form. */
    fun searchByImage(imagePath: String) {
        // There is no pagination flag here: while offset is 0 both lists are cleared first, and
        // any later call continues from the current offset.
        if (offset == 0) reset()
        loadingLiveData.value = true
        val file = File(imagePath)
        // The whole file is read into memory on the calling thread; NO_WRAP keeps the base64 text
        // on a single line.
        val base64 = Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
        imagePaginator.onNext(ImageSearchCatalogueFetchRequest(userRepository.getStoreId() ?: 0L, pageSize, offset, base64, file))
    }

    /**
     * Reached from network threads through doOnError, hence postValue. The error is always posted
     * on catalogsLiveData, with null data, even for a product code search.
     */
    fun onSearchError(throwable: Throwable?) {
        loadingLiveData.postValue(false)
        hasMoreResults = false
        throwable?.let { handleError(it) }
        catalogsLiveData.postValue(Resource(ResourceStatus.ERROR, null))
    }

    /**
     * Clears both lists, whichever kind of search is running.
     */
    private fun reset() {
        offset = 0
        hasMoreResults = true
        allCatalogs.clear()
        allProducts.clear()
    }

    private fun onCatalogsFound(found: List<Catalog>) = onPageFound(found, allCatalogs, catalogsLiveData)

    private fun onProductsFound(found: List<ResellerFeedEntity>) = onPageFound(found, allProducts, productsLiveData)

    /**
     * Shared by both result kinds. The posted pair holds the offset the page was asked at, read
     * before offset advances: a first page of 10 posts (0, page) and moves offset to 10; a
     * following page of 4 posts (10, page), moves offset to 14 and sets hasMoreResults false
     * because 4 < 10.
     */
    private fun <T> onPageFound(found: List<T>, all: ArrayList<T>, results: MutableLiveData<Resource<Pair<Int, List<T>>>>) {
        // all is the list passed to the constructor, the same one FeedHost exposes as catalogs, so
        // the feed sees each appended page.
        all += found
        loadingLiveData.postValue(false)
        results.postValue(Resource(ResourceStatus.SUCCESS, Pair(offset, found)))
        offset += found.size
        hasMoreResults = found.size >= pageSize
    }
}
