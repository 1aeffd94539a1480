/*
 * Drives the segment feed with three PublishProcessor streams built in init, each served one
 * request at a time by concatMapSingle. Requests beyond what concatMapSingle has room for are
 * dropped, not queued. paginator fetches catalog pages, segmentPaginator fetches the category
 * hierarchy with banners, and cftClickedPaginator records CFT tile clicks. Every row goes both
 * into allCatalogs and into the LiveData the screen observes, and key order in allCatalogs is row
 * order. For that reason the two header rows are put in during init, before any page.
 */
package app.catalog.feed4

import androidx.lifecycle.MutableLiveData
import app.catalog.data.CatalogImpressionRepository
import app.catalog.data.ShareRemoteSource
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import app.ui.decor.CatalogItemListener
import app.ui.decor.FeedAdapter
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import app.ui.decor.WishListIconListener
import app.util.CatalogFeedContract
import app.util.FeedUtils
import com.ixneto.catalogs.BannerItem
import com.ixneto.catalogs.Catalog
import com.ixneto.catalogs.CatalogCFTImageElementModel
import com.ixneto.catalogs.IxbeTixSubCategory
import com.ixneto.catalogs.ResellingCategoryBannerFeed
import com.ixneto.filters.Filter
import com.ixneto.sort.Sort
import com.melvevia.client.remote.request.CFTClickedRecordRequest
import com.melvevia.client.remote.request.LeafCategoryFeedFetchRequest
import com.melvevia.client.remote.request.PriceFilter
import com.melvevia.client.remote.response.LeafCategoryFeedListResponse
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor

/**
 * The segment feed (SegmentFeedFragment): a segment's sub-category grid and banners, the sort and
 * filter row, then its catalogs page by page. Every entry is kept in allCatalogs under the key
 * the feed adapter shows it by, so impressions and CFT clicks find them by position.
 */
class CatalogFeedViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    private val productRepository: ShareRemoteSource,
    val userRepository: StorePreferencesRepository,
    private val impressionRepository: CatalogImpressionRepository,
    @get:JvmName("getCatalogMap") val allCatalogs: LinkedHashMap<String, Any>,
    val paginator: PublishProcessor<LeafCategoryFeedFetchRequest>,
    val segmentPaginator: PublishProcessor<Long>,
    val cftClickedPaginator: PublishProcessor<CFTClickedRecordRequest>
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper), CatalogFeedContract, CatalogItemListener {

    /**
     * True from the moment a page request passes the drop stage until its answer, or its failure,
     * has been handled.
     */
    val loadingLiveData = MutableLiveData<Boolean>()
    val feedLiveData = MutableLiveData<Resource<LinkedHashMap<String, Any>>>()
    val segmentHierarchyLiveData = MutableLiveData<Resource<LinkedHashMap<String, Any>>>()
    val bannerLiveData = MutableLiveData<Resource<LinkedHashMap<String, Any>>>()
    val sortOptionsLiveData = MutableLiveData<Resource<LinkedHashMap<String, Any>>>()
    val marginLiveData = MutableLiveData<Resource<Int>>()

    /** The position of a catalog that ran out of CFT clicks; the fragment removes that row. */
    val countLiveData = MutableLiveData<Resource<Int>>()

    var segmentId: Long? = null
    var searchQuery: String = ""
    var sort: Sort? = null
    var filter: Filter? = null
    var isFilterApplied = false

    /** Set when the sort or filter changes: the next page starts the list again. */
    var isFilterReset = false
    /**
     * Sent back with each request exactly as the server gave it on the last page; 0 asks from the
     * start.
     */
    var paginationKey = 0L
    /**
     * Only a page with no catalogs sets this false; a page whose catalogs were all duplicates
     * keeps it true.
     */
    var hasNextPage = true

    /** Catalogs asked for so far: the next page's offset. */
    var loadedCount = 0
    val pageSize = 10
    private var feedType = "SEGMENT_SCREEN_WITHOUT_FILTER"

    /** The last page shown, for dropping catalogs the server sends twice. */
    private var lastPage: List<Catalog> = emptyList()
    /**
     * Read once at construction. A tile whose key is missing is passed to saveCftCalculations with
     * this map, and if the key is still missing afterwards the tile keeps the size it came with.
     */
    private val cftCalculations = userRepository.getCftCalculationsMap()

    init {
        // A failed page is sent to handleError and turned into an empty list, so the stream stays
        // subscribed. The subscriber then clears loading and shows nothing, leaving paginationKey
        // as it was.
        compositeDisposable.add(paginator
            .onBackpressureDrop()
            .doOnNext { loadingLiveData.postValue(true) }
            .concatMapSingle { request ->
                fetchPage(request).subscribeOn(schedulerProvider.getIoScheduler())
                    .onErrorReturn { error -> handleError(error); emptyList() }
            }
            .subscribe({ responses ->
                loadingLiveData.postValue(false)
                responses.firstOrNull()?.let { showPage(it) }
            }, {
                loadingLiveData.postValue(false)
                handleError(it)
            }))

        compositeDisposable.add(segmentPaginator
            .onBackpressureDrop()
            .concatMapSingle {
                productRepository.networkService.doGetCategoryHierarchyWithBanner()
                    .subscribeOn(schedulerProvider.getIoScheduler())
                    .onErrorReturn { error -> handleError(error); ResellingCategoryBannerFeed(null, false) }
            }
            .subscribe({ showSegment(it) }, { handleError(it) }))

        compositeDisposable.add(cftClickedPaginator
            .onBackpressureDrop()
            .concatMapSingle {
                // A failed record is reported and the next click is still recorded.
                productRepository.networkService.doRecordCftTileClick(it.imageId)
                    .subscribeOn(schedulerProvider.getIoScheduler())
                    .map { true }
                    .onErrorReturn { error -> handleError(error); false }
            }
            .subscribe())

        // The sub-category grid and the sort row head the list from the start (the grid is filled
        // in when the segment arrives, in place), so positions in allCatalogs match the adapter's.
        val hierarchy = linkedMapOf<String, Any>("segementHierarchy" to emptyList<IxbeTixSubCategory>())
        allCatalogs.putAll(hierarchy)
        segmentHierarchyLiveData.postValue(Resource(ResourceStatus.SUCCESS, hierarchy))
        // The sort row keeps the sort and filter as they are at construction; applyFilter does not
        // write them back into this entry.
        val sortRow = linkedMapOf<String, Any>("sort" to Pair(sort, filter))
        allCatalogs.putAll(sortRow)
        sortOptionsLiveData.postValue(Resource(ResourceStatus.SUCCESS, sortRow))
    }

    override fun initialize() {
        // Nothing loads unless segmentId was set before this call.
        segmentId?.let {
            segmentPaginator.onNext(it)
            loadLeafCategoryFeed(it)
        }
    }

    /** Asks for the next page of the segment's catalogs, with the sort and filter in force. */
    fun loadLeafCategoryFeed(segmentId: Long) {
        // A missing store id is sent as 0. The sort query is fixed when the request is made, but
        // fetchPage reads filter only when the request is served, so a filter changed while pages
        // are queued applies to them.
        paginator.onNext(LeafCategoryFeedFetchRequest(userRepository.getStoreId() ?: 0L, segmentId, 0L, 0L,
            pageSize, sort?.query, paginationKey, loadedCount))
        // Raised when the request is queued, not when it succeeds: the first call sends 0 and
        // leaves 10, and a page that fails still counts.
        loadedCount += pageSize
    }

    /** A new filter (null clears it) restarts the feed from its first page. */
    fun applyFilter(filter: Filter?) {
        this.filter = filter
        // A filter that exists but is empty counts as not applied, so the unfiltered call is used
        // unless a sort is set.
        isFilterApplied = filter != null && !filter.isEmpty()
        // The old rows are not removed here; showPage drops them when the next answer arrives.
        isFilterReset = true
        paginationKey = 0L
        hasNextPage = true
        loadedCount = 0
        loadLeafCategoryFeed(segmentId ?: 0L)
    }

    /** The page name the feed's impressions are recorded under. */
    fun setFeedType(feedType: String) {
        this.feedType = feedType
    }

    /**
     * Both branches wrap the single response in a list, so the paginator's error path can return
     * an empty list in its place.
     */
    private fun fetchPage(request: LeafCategoryFeedFetchRequest) =
        if (!isFilterApplied && request.sortType == null) {
            productRepository.networkService.doGetLeafCategoryFeed(request.storeId, request.categoryId, request.subCategoryId,
                request.leafCategoryId, request.limit, request.paginationKey, request.clientLocalOffset)
                .map { listOf(it) }
        } else {
            // Each price range is sent as whole numbers, with a missing max sent as null. When a
            // rating is set, 5 is sent beside it; otherwise both are null.
            val priceFilters = filter?.prices?.map { PriceFilter(it.min.toLong(), it.max?.toLong()) } ?: emptyList()
            productRepository.networkService.doGetFilteredLeafCategoryFeed(request.storeId, request.categoryId,
                request.subCategoryId, request.leafCategoryId, request.limit, request.sortType, request.paginationKey,
                request.clientLocalOffset, filter?.rating, if (filter?.rating != null) 5 else null, priceFilters)
                .map { listOf(it) }
        }

    private fun showPage(response: LeafCategoryFeedListResponse) {
        if (isFilterReset) {
            // The fragment kept only the two header rows (grid and sort); so do the map and the
            // duplicate check.
            isFilterReset = false
            lastPage = emptyList()
            // drop(2) copies the keys before anything is removed, so the map is not changed while
            // it is being walked. Every key after the first two, a banner row included, is
            // removed.
            allCatalogs.keys.drop(2).forEach { allCatalogs.remove(it) }
        }
        // Only the previous page is compared: a catalog on pages 1 and 2 appears once, but one on
        // pages 1 and 3 appears twice.
        val catalogs = response.catalogues.filter { catalog -> lastPage.none { it.catalogueId == catalog.catalogueId } }
        hasNextPage = response.catalogues.isNotEmpty()
        paginationKey = response.paginationKey
        lastPage = response.catalogues
        marginLiveData.postValue(Resource(ResourceStatus.SUCCESS, response.defaultMarginPercentage))
        val page = LinkedHashMap<String, Any>()
        // loadedCount is already raised when the answer comes. A first page therefore sees 10 and
        // can show noResults, while a second page sees 20 and cannot.
        if (catalogs.isEmpty()) {
            // An empty first page under a filter says so; later empty pages add nothing.
            if (isFilterApplied && loadedCount <= pageSize) page["noResults"] = true
        } else {
            // Keys are numbered from the map's size, which equals the row position. With the grid,
            // sort and banner rows in place, the first catalog is popularCatalogs3, at position 3.
            val start = allCatalogs.size
            catalogs.forEachIndexed { index, catalog ->
                sizeCftTiles(catalog)
                page["popularCatalogs${start + index}"] = catalog
            }
        }
        allCatalogs.putAll(page)
        feedLiveData.postValue(Resource(ResourceStatus.SUCCESS, page))
    }

    /** CFT tiles (every template but 1) take their size from the stored calculations. */
    private fun sizeCftTiles(catalog: Catalog) {
        // Only the first image element is sized, and the cast throws if it is not a
        // CatalogCFTImageElementModel.
        if (catalog.templateId == 1 || catalog.imageElements.isEmpty()) return
        val element = catalog.imageElements[0] as CatalogCFTImageElementModel
        val key = userRepository.buildCftKey(catalog, element)
        if (!cftCalculations.containsKey(key)) userRepository.saveCftCalculations(catalog, cftCalculations)
        cftCalculations[key]?.let {
            element.height = it.height
            element.width = it.width
        }
    }

    /** The segment's sub-category grid and, when the feed shows them, its banners. */
    private fun showSegment(feed: ResellingCategoryBannerFeed) {
        // Only the category whose id matches segmentId is used; without a match, neither the grid
        // nor the banners change.
        val segment = feed.ixbeTixCategoryList?.firstOrNull { it?.ixbeTixCategoryId == segmentId } ?: return
        val hierarchy = linkedMapOf<String, Any>("segementHierarchy" to segment.ixbeTixSubCategoryList.orEmpty().filterNotNull())
        // putAll on an existing key keeps its place in the LinkedHashMap, so the grid stays at
        // position 0.
        allCatalogs.putAll(hierarchy)
        segmentHierarchyLiveData.postValue(Resource(ResourceStatus.SUCCESS, hierarchy))
        val banners = segment.categoryBannerList.orEmpty().map {
            BannerItem(it.imageUrl.orEmpty(), null, it.screenId ?: 0, it.webUrl.orEmpty(), it.screenInfo.orEmpty(),
                it.bannerName.orEmpty(), 0L, false, "", 0L, "", false, false, false, "")
        }
        // bannerVisible must be true, not null. The banner row is put after the rows already in
        // the map, so if pages arrived first it lands after them.
        if (feed.bannerVisible == true && banners.isNotEmpty()) {
            val bannerRow = linkedMapOf<String, Any>("banners" to banners)
            allCatalogs.putAll(bannerRow)
            bannerLiveData.postValue(Resource(ResourceStatus.SUCCESS, bannerRow))
        }
    }

    /**
     * These four supply CatalogFeedContract with this view model's disposables, impression
     * repository, rows and source name.
     */
    override fun getDisposables(): CompositeDisposable = compositeDisposable

    override fun getRepository(): CatalogImpressionRepository = impressionRepository

    override fun getAllCatalogs(): LinkedHashMap<String, *> = allCatalogs

    override fun getSourceName(): String = feedType

    override fun updateCatalogWishlist(catalogId: String, feedAdapter: FeedAdapter, isWishListIconChanged: WishListIconListener, isCatalogWishlisted: Boolean) {
        FeedUtils.refreshFeedItem(catalogId, feedAdapter, isWishListIconChanged, isCatalogWishlisted)
    }
}
