/*
 * Drives a category feed screen. Three RxJava PublishProcessors take leaf-feed page requests,
 * category-hierarchy requests and tile-click records. Each processor handles its requests one at a
 * time on the IO scheduler and delivers results on the main scheduler. Accepted pages are
 * de-duplicated against the previous page, turned into keyed maps by buildFeedMap and posted to
 * LiveData, while appendResults writes the same items into the shared allCatalogs map. Paging
 * state advances only when a page's client offset differs from the last delivered one. initialize
 * needs subCategoryId and categoryId set first, and applyFilter resets paging before it requests a
 * new first page.
 */
package app.catalog.feed3

import androidx.lifecycle.MutableLiveData
import app.catalog.data.CatalogImpressionRepository
import app.catalog.data.ShippingRepository
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import app.util.CatalogFeedContract
import app.ui.decor.CatalogItemListener
import app.ui.decor.FeedAdapter
import app.util.FeedEventConsumer
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import app.util.FeedUtils
import app.ui.decor.WishListIconListener
import com.melvevia.client.remote.request.CFTClickedRecordRequest
import com.melvevia.client.remote.request.LeafCategoryFeedFetchRequest
import com.melvevia.client.remote.request.PriceFilter
import com.melvevia.client.remote.request.SegmentsFetchRequest
import com.melvevia.client.remote.response.GeneralResponse
import com.melvevia.client.remote.response.LeafCategoryFeedListResponse
import com.ixneto.catalogs.BannerItem
import com.ixneto.catalogs.Catalog
import com.ixneto.catalogs.CatalogCFTImageElementModel
import com.ixneto.catalogs.CatalogCftCalculations
import com.ixneto.catalogs.IxbeTixCategory
import com.ixneto.catalogs.IxbeTixLeafCategory
import com.ixneto.catalogs.IxbeTixSubCategory
import com.ixneto.filters.Filter
import com.ixneto.filters.Price
import com.ixneto.sort.Sort
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import app.ui.decor.FeedEvent
import io.reactivex.processors.PublishProcessor
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * allCatalogs is exposed to Java through the getter name getCatalogMap. The three processors are
 * constructor parameters with fresh defaults, so a caller can pass its own.
 */
class CategoryFeedViewModel(schedulerProvider: SchedulerProvider,
                            compositeDisposable: CompositeDisposable,
                            networkHelper : NetworkErrorMapper,
                            private val leafCategoryFilterCatalogueFeedRepository:
                            ShippingRepository,
                            val userRepository : StorePreferencesRepository,
                            private val impressionRepository:
                                   CatalogImpressionRepository,
                            @get:JvmName("getCatalogMap") val allCatalogs:  LinkedHashMap<String, Any?> = LinkedHashMap(),
                            private val paginator:PublishProcessor<LeafCategoryFeedFetchRequest> = PublishProcessor.create(),
                            private val paginatorForSegments:PublishProcessor<SegmentsFetchRequest> = PublishProcessor.create(),
                            val paginatorForCFTClickedRequest:PublishProcessor<CFTClickedRecordRequest> = PublishProcessor.create()
)
    : BaseViewModel(schedulerProvider,compositeDisposable,networkHelper),CatalogFeedContract,CatalogItemListener {
    /**
     * These overrides give CatalogFeedContract callers the same disposables, impression repository
     * and allCatalogs map that this view model fills.
     */
    override fun getDisposables(): CompositeDisposable = compositeDisposable
    override fun getRepository(): CatalogImpressionRepository = impressionRepository
    override fun getAllCatalogs(): LinkedHashMap<String, Any?> {
        return allCatalogs
    }

    /**
     * A new FeedEventConsumer bound to this view model is created on every call.
     */
    override fun visibleStateHandler(): Consumer<FeedEvent.VisibleState> = FeedEventConsumer(this)
    var currentScreenName: String? = null
    var filterApplied = false
    var filtersDisabled = false
    var sort: Sort? = null
    /**
     * Sent with each page request, then replaced by the paginationKey of each accepted response.
     */
    var paginationKey: Long = 0
    /**
     * Client offset sent with the next request. It starts at 0 and grows by pageSize for each
     * accepted page.
     */
    var pageOffset = 0
    /**
     * Offset of the last accepted page. The value -1 means no page has been accepted yet, so any
     * offset passes the check in the page subscriber.
     */
    private var lastClientOffset: Int = 0
    /**
     * Offset of the request that is being fetched. The page subscriber compares it with
     * lastClientOffset.
     */
    private var currentClientOffset: Int = 0
    var catalogs: List<Catalog> = listOf()
    val isLoading = MutableLiveData<Boolean>()
    val feedLiveData: MutableLiveData<Resource<LinkedHashMap<String, Any?>>> = MutableLiveData()
    val categoryHierarchyLiveData: MutableLiveData<Resource<LinkedHashMap<String, Any?>>> = MutableLiveData()
    val marginLiveData = MutableLiveData<Resource<Int>>()
    var subCategoryId: Long? = null
    var categoryId: Long? = null
    /**
     * When this is null, requestLeafCategoryFeed sends 0 instead.
     */
    var leafCategoryId: Long? = 0L
    val bannerLiveData = MutableLiveData<Resource<LinkedHashMap<String, Any?>>>()
    val defaultMarginLiveData = MutableLiveData<Resource<Int>>()
    val sortLiveData = MutableLiveData<Resource<LinkedHashMap<String, Any?>>>()
    /**
     * Starts true. It becomes false when an accepted page has no catalogues left after
     * de-duplication.
     */
    var hasMoreItems = true
    var filter: Filter? = Filter()
    var catalogCalculations: HashMap<String, CatalogCftCalculations>? = null

    /**
     * Falls back to a fixed source name while currentScreenName is null.
     */
    override fun getSourceName(): String = currentScreenName?:"CATEGORY_SCREEN_WITHOUT_FILTER"

    init {
        // Starting at -1 lets the first page pass, even one requested at offset 0.
        lastClientOffset = -1
        catalogCalculations = HashMap()
        // The repository's stored CFT size map replaces the empty map. buildFeedMap reads from it
        // and asks the repository to extend it.
        catalogCalculations = userRepository.getCftCalculationsMap()

        // Page pipeline. Requests that arrive while the downstream cannot take them are dropped.
        // Because of concatMapMaybe, only one fetch runs at a time, so currentClientOffset always
        // belongs to the page being handled.
        compositeDisposable.add(
                paginator
                        .onBackpressureDrop()
                        .doOnNext { isLoading.postValue(true) }
                        // A failed page is reported and skipped, so later pages still load.
                        .concatMapMaybe { leafCategoryFeedFetchRequest ->
                            leafCategoryFeedFetchRequest.paginationKey
                            val clientLocalOffset = leafCategoryFeedFetchRequest.clientLocalOffset
                            currentClientOffset = clientLocalOffset
                            // The unfiltered endpoint is used only when no filter was applied and
                            // filters are not disabled. Otherwise the filtered endpoint is called
                            // with sort, rating and price parameters.
                            if (!filterApplied && !filtersDisabled) {
                                currentClientOffset = clientLocalOffset
                                // A request from the start resets the last delivered page
                                if (clientLocalOffset == 0) {
                                    lastClientOffset = -1
                                }
                                leafCategoryFilterCatalogueFeedRepository.fetchLeafCategoryFeed(
                                        leafCategoryFeedFetchRequest.storeId,
                                        leafCategoryFeedFetchRequest.subCategoryId,
                                        leafCategoryFeedFetchRequest.categoryId,
                                        leafCategoryFeedFetchRequest.leafCategoryId,
                                        leafCategoryFeedFetchRequest.limit,
                                        leafCategoryFeedFetchRequest.paginationKey,
                                        leafCategoryFeedFetchRequest.clientLocalOffset)
                                        .subscribeOn(schedulerProvider.getIoScheduler())
                                        .observeOn(schedulerProvider.getMainScheduler())
                                        .doOnError { isLoading.postValue(false); handleError(it) }
                                        .toMaybe()
                                        .onErrorComplete()
                            } else {
                                // Each Price becomes a PriceFilter with Long bounds, and a null
                                // max stays null. A null filter or null price list sends an empty
                                // list.
                                val priceFilters = ArrayList<PriceFilter>()
                                filter?.prices?.map { price: Price ->
                                    priceFilters.add(PriceFilter(price.min.toLong(), price.max?.toLong()))
                                }
                                currentClientOffset = clientLocalOffset
                                if (clientLocalOffset == 0) {
                                    lastClientOffset = -1
                                }
                                // When a rating is set, it is sent together with the fixed value
                                // 5. When no rating is set, both values are null.
                                leafCategoryFilterCatalogueFeedRepository.fetchFilteredLeafCategoryFeed(
                                        leafCategoryFeedFetchRequest.storeId,
                                        leafCategoryFeedFetchRequest.subCategoryId,
                                        leafCategoryFeedFetchRequest.categoryId,
                                        leafCategoryFeedFetchRequest.leafCategoryId,
                                        leafCategoryFeedFetchRequest.limit,
                                        leafCategoryFeedFetchRequest.sortType,
                                        leafCategoryFeedFetchRequest.paginationKey,
                                        leafCategoryFeedFetchRequest.clientLocalOffset,
                                        filter?.rating,
                                        if (filter?.rating != null) 5 else null,
                                        priceFilters)
                                        .subscribeOn(schedulerProvider.getIoScheduler())
                                        .observeOn(schedulerProvider.getMainScheduler())
                                        .doOnError { isLoading.postValue(false); handleError(it) }
                                        .toMaybe()
                                        .onErrorComplete()
                            }
                        }
                        .subscribe({ responses ->
                            isLoading.postValue(false)
                            // Only the first element of the emitted list is used.
                            if (responses.isNotEmpty()) {
                                val response = responses[0]
                                hasMoreItems = response.catalogues.isNotEmpty()
                                // Drop catalogues that are already shown
                                if (catalogs.isNotEmpty()) {
                                    // Only the previous page (catalogs) is checked. For example,
                                    // previous ids {1, 2} and a page {2, 3, null} keep 3 and the
                                    // catalogue with the null id, because a null id never matches.
                                    val newCatalogs = ArrayList<Catalog>()
                                    for (catalog in response.catalogues) {
                                        if (catalogs.none { catalog.catalogueId != null && catalog.catalogueId == it.catalogueId }) {
                                            newCatalogs.add(catalog)
                                        }
                                    }
                                    response.catalogues = newCatalogs
                                }
                                // Pages whose offset matches the last delivered page are ignored,
                                // so a repeated request for the same page adds no rows;
                                // lastClientOffset is reset to -1 when a request starts from
                                // offset 0, so the first page always passes.
                                if (lastClientOffset != currentClientOffset) {
                                    // The feed map must be built before appendResults runs,
                                    // because both use allCatalogs.size as the key base. With 5
                                    // entries and a 3-item page, both write keys popularCatalogs5
                                    // to popularCatalogs7.
                                    feedLiveData.postValue(Resource(ResourceStatus.SUCCESS, buildFeedMap(response.catalogues)))
                                    appendResults(response)
                                    paginationKey = response.paginationKey
                                    // The offset just used becomes the last accepted offset, and
                                    // the next offset moves one page ahead. For example, -1/0
                                    // becomes 0/10, then 10/20. A repeated request at offset 10
                                    // then matches lastClientOffset and is ignored.
                                    lastClientOffset = pageOffset
                                    pageOffset = lastClientOffset + pageSize
                                    hasMoreItems = response.catalogues.isNotEmpty()
                                    // The default margin percentage from each accepted page is
                                    // posted for observers.
                                    defaultMarginLiveData.postValue(Resource(ResourceStatus.SUCCESS, response.defaultMarginPercentage))
                                    // Only this page is kept, so the next page is de-duplicated
                                    // against it alone.
                                    catalogs = response.catalogues
                                }
                            }
                        }, { handleError(it) })
        )

        // Hierarchy pipeline. Errors here are only reported in doOnError and are not turned into
        // an empty completion. A failed fetch therefore reaches the subscriber's error handler and
        // ends this subscription.
        compositeDisposable.add(
                paginatorForSegments
                        .onBackpressureDrop()
                        .doOnNext { isLoading.postValue(true) }
                        .concatMapSingle { catalogFetchRequest ->
                            leafCategoryFilterCatalogueFeedRepository.fetchCategoryHierarchy()
                                    .subscribeOn(schedulerProvider.getIoScheduler())
                                    .observeOn(schedulerProvider.getMainScheduler())
                                    .doOnError { handleError(it) }
                        }
                        .subscribe({
                            isLoading.postValue(false)
                            // buildFeedMap picks the leaf list using the categoryId and
                            // subCategoryId that are current when the response arrives.
                            categoryHierarchyLiveData.postValue(Resource(ResourceStatus.SUCCESS, buildFeedMap(it)))
                            appendResults(it)
                        }, { handleError(it) })
        )

        // Click-record pipeline. The image id is converted to a String by concatenation before it
        // is sent.
        compositeDisposable.add(
                paginatorForCFTClickedRequest
                        .onBackpressureDrop()
                        .doOnNext { isLoading.postValue(true) }
                        // A failed record is reported and skipped, so later clicks are still recorded.
                        .concatMapMaybe { cftClickedRequest ->
                            leafCategoryFilterCatalogueFeedRepository.recordCftTileClicked("" + cftClickedRequest.imageId)
                                    .subscribeOn(schedulerProvider.getIoScheduler())
                                    .observeOn(schedulerProvider.getMainScheduler())
                                    .doOnError { isLoading.postValue(false); handleError(it) }
                                    .toMaybe()
                                    .onErrorComplete()
                        }
                        .subscribe({ response: GeneralResponse ->
                            isLoading.postValue(false)
                            // A GeneralResponse is neither a list nor a feed response, so
                            // appendResults takes its last branch and sets the sort entry.
                            appendResults(response)
                        }, { handleError(it) })
        )

        // A one-item hierarchy with id -1 is posted during construction. categoryId is still null
        // at this point, so buildFeedMap finds no match and posts an empty leafHierarchy list.
        // appendResults still stores the list under leafHierarchy.
        val leafCategories = listOf(IxbeTixLeafCategory(-1, "", -1, ""))
        val subCategories  = listOf(IxbeTixSubCategory(-1,"","",leafCategories))
        val categories : List<IxbeTixCategory> = listOf(IxbeTixCategory(-1,"",
                "",subCategories, listOf()))

        categoryHierarchyLiveData.postValue(Resource(ResourceStatus.SUCCESS, buildFeedMap(categories)))
        appendResults(categories)

        // buildFeedMap has no branch for BannerItem, so the banner LiveData gets an empty map.
        // appendResults takes its last branch and sets the sort entry.
        val banners : List<BannerItem> = listOf(BannerItem("", "", 0, "", "", "", 0L, false, "", 0L, "", false, false, false, ""))

        bannerLiveData.postValue(Resource(ResourceStatus.SUCCESS, buildFeedMap(banners)))
        appendResults(banners)

        // The sort LiveData gets a map with "sort" set to true. Appending a String list again only
        // sets the sort entry in allCatalogs.
        val sortAppResource = linkedMapOf<String, Any?>(
                Pair("sort", true))
        sortLiveData.postValue(Resource(sortAppResource))
        appendResults(listOf(""))
    }

    /**
     * The hierarchy is requested only when subCategoryId is set. The first feed page is requested
     * only when categoryId is also set. A missing store id becomes 0.
     */
    override fun initialize(){
        subCategoryId?.apply {
            paginatorForSegments.onNext(SegmentsFetchRequest(userRepository.getStoreId()?:0))
            categoryId?.apply {
                requestLeafCategoryFeed(categoryId!!, subCategoryId!!)
            }
        }
    }

    /**
     * The request captures paginationKey and pageOffset as they are now. The later += 5 changes
     * only the local key, and the next accepted page overwrites it with the server's key.
     */
    fun requestLeafCategoryFeed(categoryId: Long, subCategoryId: Long) {
        val request = LeafCategoryFeedFetchRequest(userRepository.getStoreId()?:0,
                categoryId, subCategoryId, leafCategoryId?:0, pageSize, sort?.query, paginationKey,pageOffset)
        paginationKey += 5
        paginator.onNext(request)
    }

    fun openCatalog(catalog: Catalog) = FeedUtils.recordTileImpressions(this, catalog)

    /**
     * Builds keyed entries from the type of the first element: catalogues become popularCatalogs
     * entries and categories become a leafHierarchy entry. Any other non-empty type gives an empty
     * map.
     */
    fun buildFeedMap(output:List<Any>): LinkedHashMap<String, Any?> {
        val currentFeedSize = allCatalogs.size
        val map = linkedMapOf<String, Any?>()
        // An empty result adds noResults = true only when the filter is non-empty and this is the
        // first page (pageOffset 0). Otherwise the map stays empty.
        if (output.isEmpty()) {
            filter?.apply {
                if (!this.isEmpty() && pageOffset == 0) {
                    map["noResults"]  = !this.isEmpty()
                }
            }
            return map
        } else if (output[0] is Catalog) {
            output.indices.forEach { index->
                val catalog = output[index] as Catalog
                // For catalogues whose templateId is not 1, the first image element is treated as
                // a CFT image. Its height and width are copied from the cached calculations.
                if (catalog.templateId != 1){
                    val item = catalog.imageElements[0] as CatalogCFTImageElementModel
                    item.apply {
                        val key = userRepository.buildCftKey(catalog, item)
                        // On a cache miss, the repository is asked to save calculations into the
                        // shared map. getValue below throws if the key is still missing
                        // afterwards.
                        if (!catalogCalculations!!.containsKey(key)) {
                            userRepository.saveCftCalculations(catalog, catalogCalculations!!)
                        }
                        this.height = catalogCalculations!!.getValue(key).height
                        this.width = catalogCalculations!!.getValue(key).width
                    }
                }
                // Keys continue from the current allCatalogs size, so they line up with the keys
                // appendResults adds afterwards.
                map["popularCatalogs${currentFeedSize+index}"] = output[index]
            }
        } else if (output[0] is IxbeTixCategory) {
            output.indices.forEach { index ->
                val category = output[index] as IxbeTixCategory
                // Only the category matching categoryId is searched for the subcategory matching
                // subCategoryId. The first match returns right away.
                if (category.ixbeTixCategoryId == categoryId) {
                    for (index2 in category.ixbeTixSubCategoryList?.indices!!) {
                        if ((output[index] as IxbeTixCategory).ixbeTixSubCategoryList?.get(index2)?.ixbeTixSubCategoryId == subCategoryId) {
                            // An "All" leaf with id 0 and the subcategory's thumbnail (or an empty
                            // string) is put first, followed by the subcategory's own leaf list.
                            val allLeaf = IxbeTixLeafCategory(0, "All", subCategoryId!!,
                                    (output[index] as IxbeTixCategory)
                                            .ixbeTixSubCategoryList?.get(index2)
                                            ?.categoryThumbnailUrl?:"")
                            map["leafHierarchy"] = listOf(allLeaf) +
                                    (output[index] as IxbeTixCategory).ixbeTixSubCategoryList?.get(index2)?.ixbeTixMasterProductCategoryList!!
                            return map
                        }
                    }
                }
            }

            // When no category and subcategory pair matches, leafHierarchy is set to an empty
            // list.
            map["leafHierarchy"] = listOf<IxbeTixLeafCategory>()
            return map
        }
        return map
    }

    /**
     * A null filter is replaced by an empty Filter and clears filterApplied. Paging restarts at
     * offset 0, which also resets lastClientOffset to -1 in the pipeline. Null ids are sent as 0.
     */
    fun applyFilter(filter: Filter?) {
        this.filter = filter ?: Filter()
        filterApplied = filter != null
        filtersDisabled = false
        hasMoreItems = true
        paginationKey = 0
        catalogs = listOf()
        pageOffset = 0
        requestLeafCategoryFeed(categoryId?:0,subCategoryId?:0)
    }

    /**
     * Used both as the request limit and as the step between page offsets.
     */
    val pageSize = 10

    /**
     * Mirrors results into allCatalogs. A category list replaces leafHierarchy, and a feed
     * response adds popularCatalogs entries keyed from the current size. Anything else, including
     * empty lists, sets the sort entry to an empty string.
     */
    fun appendResults(result: Any?) {
        val currentFeedSize = allCatalogs.size

        if (result is List<*> && result.isNotEmpty() && result[0] is IxbeTixCategory) {
            allCatalogs["leafHierarchy"] = result
        } else if (result is LeafCategoryFeedListResponse){
            result.catalogues.indices.forEach { index ->
                allCatalogs["popularCatalogs${currentFeedSize+index}"] = result.catalogues[index]
            }

        }else {
            allCatalogs["sort"] =""
        }
    }

    /**
     * Delegates to FeedUtils with the adapter, the listener and the new wish-listed state.
     */
    override fun updateCatalogWishlist(catalogId: String,
                                       feedAdapter: FeedAdapter,
                                       isWishListIconChanged: WishListIconListener,
                                       wishListed: Boolean) {
        FeedUtils.refreshFeedItem(catalogId,
                feedAdapter,
                isWishListIconChanged,
                wishListed)
    }
}
