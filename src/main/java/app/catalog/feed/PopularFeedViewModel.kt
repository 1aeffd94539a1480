/*
 * Turns paginated fetch requests into feed data for the UI and keeps a shared, position-keyed map
 * of everything shown. Three PublishProcessor streams subscribed in init handle catalog pages,
 * category segments and CFT tile clicks; each drops requests that arrive under backpressure, runs
 * one network call at a time and posts results to LiveData. Catalog pages are de-duplicated
 * against the previous page, turned into keyed entries by buildFeedMap and recorded in allCatalogs
 * by addResponseToMap, and both number their keys from allCatalogs' size. initialize sends the
 * first segment and page requests, and requestNextPage sends later pages using the offset and
 * paginationKey that the page subscriber advances.
 */
package app.catalog.feed

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.catalog.data.CatalogImpressionRepository
import app.catalog.data.CatalogWishlistRepository
import app.catalog.data.StorePreferencesRepository
import app.feedback.FeedbackApiClient
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import app.util.CatalogFeedContract
import app.ui.decor.CatalogItemListener
import app.ui.decor.Event
import app.ui.decor.FeedAdapter
import app.ui.decor.FeedEvent
import app.util.FeedEventConsumer
import app.util.FeedUtils
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import g.a.a.h.scheduler.SchedulerProvider
import app.ui.decor.WishListIconListener
import com.melvevia.client.remote.request.CFTClickedRecordRequest
import com.melvevia.client.remote.request.CatalogFetchRequest
import com.melvevia.client.remote.request.SegmentsFetchRequest
import com.melvevia.client.remote.response.PopularCatalogsListResponse
import com.ixneto.catalogs.BannerItem
import com.ixneto.catalogs.Catalog
import com.ixneto.catalogs.CatalogCFTImageElementModel
import com.ixneto.catalogs.CatalogCftCalculations
import com.ixneto.catalogs.PersonalizedTileEvents
import com.ixneto.catalogs.IxbeTixCategory
import com.ixneto.filters.Filter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.processors.PublishProcessor

/**
 * Feeds the popular catalogs and the category data to the UI.
 * Here we compute all the filtered data, compute the cftSizes and perform the wishList operations.
 */
class PopularFeedViewModel(
    private val schedulers: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    val popularCatalogsRepository: CatalogWishlistRepository,
    val userRepository: StorePreferencesRepository,
    private val impressionRepository: CatalogImpressionRepository,
    val referralPopupRepository: FeedbackApiClient,
    @get:JvmName("getCatalogMap") val allCatalogs: LinkedHashMap<String, Any>,
    val paginator: PublishProcessor<CatalogFetchRequest>,
    val paginatorForSegments: PublishProcessor<SegmentsFetchRequest>,
    val paginatorForCFTClickedRequest: PublishProcessor<CFTClickedRecordRequest>) :
    BaseViewModel(schedulers, compositeDisposable, networkHelper),
    CatalogFeedContract, CatalogItemListener {


    /**
     * Client offset of the next page to request. It is sent as clientOffset and grows by pageSize
     * after each accepted page, not by the number of catalogs received.
     */
    var offset = 0
    /**
     * The clientOffset of the request being handled. It is compared with loadedOffset to skip a
     * page that was already accepted.
     */
    var requestOffset = 0
    /**
     * Returned by getSourceName, which falls back to a fixed name while this is null.
     */
    var currentClassName: String? = null
    var pddOfferEnabled = false
    var pddPopupFrequency = 0
    /**
     * Set only from the first accepted page, so productReviewPendingLive is posted once per view
     * model.
     */
    var productReviewPending: Event<Boolean>? = null
    /**
     * A non-empty filter switches fetching to the filtered repository call and stops banner and
     * PDD updates; buildFeedMap also adds it to the feed map.
     */
    var filter: Filter? = null
    /**
     * Catalogs of the last accepted page only. The next page is de-duplicated against this list,
     * not against the whole feed.
     */
    var catalogues: List<Catalog> = emptyList()

    val showWelcomeLive: MutableLiveData<Boolean> = MutableLiveData()

    val showPddPopupLive: MutableLiveData<Boolean> = MutableLiveData()

    /** Whether a page is currently being loaded. */
    val isProgressVisibleLive: MutableLiveData<Boolean> = MutableLiveData()

    val pddImageLinkLive: MutableLiveData<Resource<String>> = MutableLiveData()
    val pddOfferTextLive: MutableLiveData<Resource<String>> = MutableLiveData()
    val pddOfferStyleCodeLive: MutableLiveData<Resource<String>> = MutableLiveData()
    val pddOfferEnabledLive: MutableLiveData<Resource<Boolean>> = MutableLiveData()
    val pddPopupFrequencyLive: MutableLiveData<Resource<Int>> = MutableLiveData()
    val catalogFeedLive: MutableLiveData<Resource<LinkedHashMap<String, Any>>> = MutableLiveData()
    val categoryHierarchyLive: MutableLiveData<Resource<LinkedHashMap<String, Any>>> = MutableLiveData()

    val offsetLive: MutableLiveData<Resource<Int>> = MutableLiveData()

    val resellingBannersLive: MutableLiveData<Resource<LinkedHashMap<String, Any>>> = MutableLiveData()

    val defaultMarginPercentageLive: MutableLiveData<Resource<Int>> = MutableLiveData()
    val productReviewPendingLive: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val outForDeliveryOrdersLive: MutableLiveData<Resource<Boolean>> = MutableLiveData()

    /** Invite referral result: success flag and message. */
    val inviteReferralResultLive: MutableLiveData<Pair<Boolean, String>> = MutableLiveData()

    val referralSuccessLive: MutableLiveData<Boolean> = MutableLiveData()

    /** Pair of the time taken to load the feed in ms and the store id. */
    val timeToLoadFeedLive: MutableLiveData<Pair<Double?, String>> = MutableLiveData()

    val personalizedTileEventsLive: MutableLiveData<PersonalizedTileEvents> = MutableLiveData()

    /**
     * Sent with every page request and replaced by the key each accepted response returns.
     */
    var paginationKey = -10000000L
    /**
     * True while the last page was full, e.g. 10 catalogs with pageSize 10 gives true and 7 gives
     * false.
     */
    var hasMore = true
    val pageSize = 10
    /**
     * Offset of the last accepted page, where -1 means none. Requests at offset 0 reset it so a
     * fresh first page is never skipped.
     */
    var loadedOffset = -1
    /**
     * Cache of CFT image sizes keyed by userRepository.buildCftKey. buildFeedMap fills it and
     * copies sizes from it.
     */
    var cftCalculations: HashMap<String, CatalogCftCalculations> = HashMap()

    init {
        // Loaded before any stream is subscribed, so the first page's buildFeedMap call can find
        // sizes that were saved earlier.
        cftCalculations = userRepository.getCftCalculationsMap()
        paginator
                .onBackpressureDrop()
                .doOnNext { isProgressVisibleLive.postValue(true) }
                .concatMapSingle { request: CatalogFetchRequest ->
                    val paginationKey = request.paginationKey ?: return@concatMapSingle null
                    val clientOffset = request.clientOffset ?: return@concatMapSingle null
                    // With a filter, a request at offset 0 also clears catalogues, so the first
                    // filtered page is not de-duplicated against catalogs from earlier results.
                    if (filter != null && !filter!!.isEmpty()) {
                        requestOffset = clientOffset
                        if (requestOffset == 0) {
                            catalogues = emptyList()
                            loadedOffset = -1
                        }
                        // Errors become an empty list, so one failed page does not end the
                        // paginator subscription; the subscriber only hides progress for an empty
                        // result.
                        popularCatalogsRepository.getPopularCatalogs(request.storeId,
                                request.limit,
                                paginationKey,
                                requestOffset,
                                filter)
                                .observeOn(schedulers.getMainScheduler()).subscribeOn(Schedulers.io())
                                .onErrorReturn { emptyList() }
                    } else {
                        // Without a filter, catalogues is kept at offset 0, so a first page is
                        // still de-duplicated against the previously accepted page.
                        requestOffset = clientOffset
                        if (requestOffset == 0) {
                            loadedOffset = -1
                        }
                        popularCatalogsRepository.getAllPopularCatalogs(request.storeId, request.limit, paginationKey, requestOffset)
                                .observeOn(schedulers.getMainScheduler()).subscribeOn(Schedulers.io())
                                .onErrorReturn { emptyList() }
                    }
                }
                .subscribe({ response: List<Any?> ->
                    isProgressVisibleLive.postValue(false)
                    if (!response.isEmpty()) {
                        // Only the first element of the result is used, and it is cast to
                        // PopularCatalogsListResponse.
                        val popularCatalogsListResponse = response[0] as PopularCatalogsListResponse
                        val responseSize = popularCatalogsListResponse.catalogues.size
                        hasMore = responseSize >= pageSize
                        outForDeliveryOrdersLive.postValue(Resource(ResourceStatus.SUCCESS, popularCatalogsListResponse.outForDeliveryOrders))
                        // A catalog is dropped when its non-null id matches one in catalogues;
                        // catalogs with a null id are always kept.
                        if (!catalogues.isEmpty()) {
                            // drop catalogs that are already in the feed
                            val newResponseList = ArrayList<Catalog>()
                            for (catalog in popularCatalogsListResponse.catalogues) {
                                val contains = catalogues.any { e: Catalog -> catalog.catalogueId != null && catalog.catalogueId == e.catalogueId }
                                if (!contains) {
                                    newResponseList.add(catalog)
                                }
                            }
                            popularCatalogsListResponse.catalogues = newResponseList
                        }
                        // Skips a repeated page. If requestNextPage runs twice at offset 10 before
                        // a reply, the first reply sets loadedOffset to 10 and offset to 20, and
                        // the second reply, with requestOffset 10, is ignored.
                        if (loadedOffset != requestOffset) {
                            // Posted before addResponseToMap, so buildFeedMap numbers keys from
                            // the same allCatalogs size that addResponseToMap then uses, and both
                            // maps agree on each catalog's key.
                            catalogFeedLive.postValue(Resource(buildFeedMap(popularCatalogsListResponse.catalogues)))
                            addResponseToMap(popularCatalogsListResponse)
                            if (productReviewPending == null) {
                                productReviewPending = Event(popularCatalogsListResponse.isProductReviewPending)
                                productReviewPendingLive.postValue(productReviewPending)
                            }
                            // Both the pagination key and loadedOffset must change before offset
                            // advances, because requestNextPage reads them for the next request.
                            paginationKey = popularCatalogsListResponse.paginationKey
                            loadedOffset = offset
                            // Time-to-load is reported only for the first page. The gap between
                            // the stored value and System.nanoTime() is divided by 1,000,000, so a
                            // gap of 250,000,000 gives 250.0 ms.
                            if (loadedOffset == 0) {
                                val longValue = userRepository.userPreferences.preferences.getLong("TIME_TO_LOAD_FEED", 0)
                                if (longValue != 0L) {
                                    val timeToLoadFeedTimeStamp = userRepository.userPreferences.preferences.getLong("TIME_TO_LOAD_FEED", 0)
                                    val currentTimeStampLong = System.nanoTime()
                                    var timeToLoadFeedMS: Double? = null
                                    if (timeToLoadFeedTimeStamp != null) {
                                        timeToLoadFeedMS = (currentTimeStampLong - timeToLoadFeedTimeStamp) / 1000000.0
                                    }
                                    val websiteStoreId = userRepository.getStoreId().toString()
                                    timeToLoadFeedLive.postValue(Pair(timeToLoadFeedMS, websiteStoreId))
                                    // Clearing the stored value to 0 means the next first page
                                    // reports nothing until a new timestamp is stored.
                                    userRepository.userPreferences.preferences.edit().putLong("TIME_TO_LOAD_FEED", 0L).apply()
                                }
                            }
                            offset = offset + pageSize
                            // Banners, PDD offer data and the margin are posted only for
                            // unfiltered pages.
                            if (filter == null || filter!!.isEmpty()) {
                                resellingBannersLive.postValue(Resource(buildFeedMap(popularCatalogsListResponse.ixbeTixBannerList
                                        ?: emptyList())))
                                pddImageLinkLive.postValue(Resource(popularCatalogsListResponse.pddImageLink))
                                pddOfferTextLive.postValue(Resource(popularCatalogsListResponse.pddOfferText))
                                pddOfferStyleCodeLive.postValue(Resource(popularCatalogsListResponse.pddOfferStyleCode))
                                pddOfferEnabledLive.postValue(Resource(popularCatalogsListResponse.pddOfferEnabled))
                                pddPopupFrequencyLive.postValue(Resource(popularCatalogsListResponse.pddPopupFrequency))
                                pddOfferEnabled = popularCatalogsListResponse.pddOfferEnabled
                                pddPopupFrequency = popularCatalogsListResponse.pddPopupFrequency

                                popularCatalogsListResponse.pddOfferStyleCode
                                popularCatalogsListResponse.pddImageLink
                                popularCatalogsListResponse.pddOfferText
                                defaultMarginPercentageLive.postValue(Resource(popularCatalogsListResponse.defaultMarginPercentage))
                                // the PDD popup is shown again once 12 / frequency hours have passed since it was last shown
                                val isPddTimeSpan = popularCatalogsRepository.userPreferences.preferences.getBoolean("IS_PDD_DISABLED_DUE_TO_DEEP_LINK", false)
                                // A zero frequency is excluded here, which also keeps the 12 /
                                // pddPopupFrequency division below from dividing by zero.
                                if (!isPddTimeSpan && pddOfferEnabled && pddPopupFrequency != 0) {
                                    // With no stored display time, "0" is used, so the elapsed
                                    // time is the whole current timestamp.
                                    val pddDownTime = if (popularCatalogsRepository.userPreferences.preferences.getString("PDD_DISPLAY_TIME", "") == "") {
                                        "0"
                                    } else {
                                        popularCatalogsRepository.userPreferences.preferences.getString("PDD_DISPLAY_TIME", "")
                                    }
                                    // pddPopupFrequency is an Int, so this is integer division. A
                                    // frequency of 1 gives 12 hours, 2 gives 6 hours, 5 gives 2
                                    // hours, and 13 or more gives 0, so the popup then shows on
                                    // every page. A frequency of 0 does not show the popup.
                                    val range = 12 / pddPopupFrequency
                                    val currentTimeStampLong = System.currentTimeMillis().toFloat()
                                    val timeRange = currentTimeStampLong - pddDownTime!!.toFloat()
                                    // The hour range is converted to milliseconds. For example,
                                    // frequency 2 gives a range of 6 and a threshold of 21,600,000
                                    // ms.
                                    val isTimeReached = timeRange > range * 3600 * 1000
                                    if (isTimeReached) {
                                        showPddPopupLive.postValue(true)
                                        popularCatalogsRepository.userPreferences.preferences.edit().putBoolean("IS_PDD_DISABLED_DUE_TO_DEEP_LINK", false).apply()
                                    } else {
                                        showPddPopupLive.postValue(false)
                                    }
                                } else {
                                    showPddPopupLive.postValue(false)
                                }
                            }
                            // Becomes the comparison list for de-duplicating the next page.
                            catalogues = popularCatalogsListResponse.catalogues
                        }
                    }
                }, { error ->
                    isProgressVisibleLive.postValue(false)
                    // Reached only for errors outside the fetch itself, which onErrorReturn
                    // already absorbs; after an error here the paginator subscription ends.
                    handleError(error)
                    Log.e(javaClass.simpleName, "paginator", error)
                }).also { compositeDisposable.add(it) }

        // Each segments request re-subscribes to the repository's categoryHierarchyList; the
        // request's store id is not read here. The result reaches the UI under the
        // categoryHierarchy key.
        paginatorForSegments.onBackpressureDrop()
                .doOnNext { isProgressVisibleLive.postValue(true) }
                .concatMapSingle {
                    popularCatalogsRepository.categoryHierarchyList.observeOn(schedulers.getMainScheduler()).subscribeOn(schedulers.getIoScheduler())
                            .doOnError { error -> handleError(error) }
                }
                .subscribe(
                        { response ->
                            isProgressVisibleLive.postValue(false)
                            categoryHierarchyLive.postValue(Resource(buildFeedMap(response)))
                        }, { error ->
                            isProgressVisibleLive.postValue(false)
                            handleError(error)
                        }
                )
                .also { compositeDisposable.add(it) }

        // onErrorComplete turns a failed click call into an empty Maybe after handleError, so the
        // stream keeps running and addResponseToMap is skipped for that click.
        paginatorForCFTClickedRequest.onBackpressureDrop()
                .doOnNext { isProgressVisibleLive.postValue(true) }
                .concatMapMaybe {
                    popularCatalogsRepository.postCTFTilesClicked("${it.imageId}").observeOn(schedulers.getMainScheduler()).subscribeOn(Schedulers.io())
                            .doOnError { error ->
                                isProgressVisibleLive.postValue(false)
                                handleError(error)
                            }
                            .toMaybe()
                            .onErrorComplete()
                }
                .subscribe(
                        { response ->
                            isProgressVisibleLive.postValue(false)
                            // addResponseToMap stores catalogs only for a
                            // PopularCatalogsListResponse; any other response writes the filter
                            // entry instead.
                            addResponseToMap(response)
                        }, { error ->
                            isProgressVisibleLive.postValue(false)
                            handleError(error)
                        }
                )
                .also { compositeDisposable.add(it) }

        // A single BannerItem with empty fields is posted at construction, so the banners entry
        // exists before the first page arrives.
        val tempBannerList = listOf(BannerItem("",
                "", 0, "",
                "", "",
                0L, false,
                "", 0L,
                "", false,
                false, false, ""))

        val bannerList = buildFeedMap(tempBannerList)
        resellingBannersLive.postValue(Resource(ResourceStatus.SUCCESS, bannerList))
        // A list is not a PopularCatalogsListResponse, so this call takes addResponseToMap's else
        // branch and writes an empty filter entry.
        addResponseToMap(tempBannerList)

    }

    override fun getDisposables(): CompositeDisposable {
        return compositeDisposable
    }

    override fun getRepository(): CatalogImpressionRepository {
        return impressionRepository
    }

    /**
     * All catalogs held by this viewModel, keyed by their feed position.
     *
     * @return A LinkedHashMap<String, Any> including the filter, banners and popular catalogs
     */
    override fun getAllCatalogs(): LinkedHashMap<String, Any> {
        // Returns the same map passed to the constructor, which addResponseToMap mutates in place.
        return allCatalogs
    }

    /**
     * This method returns the consumer which receives feed events
     *
     * @return A Consumer<FeedEvent>
     */
    override fun visibleStateHandler(): Consumer<FeedEvent.VisibleState> {
        // A new FeedEventConsumer bound to this view model is created on each call.
        return FeedEventConsumer(this)
    }

    /**
     * This method returns the source of the feed from which the feed is launched
     *
     * @return source name
     */
    override fun getSourceName(): String {
        return currentClassName ?: "CATALOG_FEED"
    }

    /**
     * Shows the welcome state or fetches the invite referral popup details, then requests the segments and the first page.
     */
    override fun initialize() {
        // When the OTP referral flag and the invite link are both on, the welcome state is shown
        // and the referral data is cleared, so it shows only once.
        if ((userRepository.isAbOtpReferralCodeData() && userRepository.isDefInviteLinkEnabled())) {
            showWelcomeLive.value = true
            userRepository.setOtpReferralCodeData(false)
            userRepository.setOnboardingReferralCode("")
        } else if (((!userRepository.isAbOtpReferralCodeData()) && userRepository.isDefInviteLinkEnabled())) {
            // With the invite link on but no OTP referral flag, popup details are fetched only for
            // a non-empty stored code; an empty code leaves showWelcomeLive unset.
            val code = userRepository.userPreferences.preferences.getString("AB_ONBOARDING_REFERRAL_CODE", "")!!
            if (code.length > 0) {
                compositeDisposable.add(referralPopupRepository.getInviteReferralPopupDetails(userRepository.getStoreId() ?: 0L, code)
                        .observeOn(schedulers.getMainScheduler())
                        .subscribeOn(schedulers.getIoScheduler())
                        .subscribe({ referralSuccessLive.postValue(true) }, { error -> handleError(error) })
                )
            }
        } else {
            showWelcomeLive.value = false
        }
        // The segment request and the first page go to separate processors, so their fetches can
        // run at the same time. A missing store id is sent as 0.
        paginatorForSegments.onNext(SegmentsFetchRequest(userRepository.getStoreId() ?: 0L))
        requestNextPage()
    }

    /**
     * This is to reset invite referral events live data
     */
    fun resetInviteReferral() {
        userRepository.saveBrcUser("", false, "", 0L, 0L)
        inviteReferralResultLive.postValue(Pair(false, ""))
    }

    /**
     * Requests the next page of catalogs.
     */
    fun requestNextPage() {
        // The page position travels in clientOffset while offset is left null. Calling this again
        // before a reply repeats the same offset, which the page subscriber then skips.
        paginator.onNext(CatalogFetchRequest(storeId = userRepository.getStoreId() ?: 0L, limit = pageSize,
                paginationKey = paginationKey, clientOffset = offset, offset = null))
    }

    /**
     * Builds the entries for one response without touching allCatalogs. Catalogs get keys numbered
     * from allCatalogs' current size, so with 12 entries a 3-catalog response gives
     * popularCatalogs12 to popularCatalogs14. Category and banner lists go whole under one key,
     * and an empty filtered first page gives noResults.
     */
    fun buildFeedMap(response: List<Any>): LinkedHashMap<String, Any> {
        val catalogCount = allCatalogs.size
        val catHashMap: LinkedHashMap<String, Any> = LinkedHashMap()
        var filterAddedForPC = false
        val catLastPosition = response.size - 1
        if (response.isNullOrEmpty()) {
            // offset still holds the requested page's offset when this runs from the page
            // subscriber, so 0 here means the first page.
            if (filter != null && !filter!!.isEmpty() && offset == 0) {
                catHashMap.put("noResults", if (filter != null && !filter!!.isEmpty()) true else false)
            }
        } else if (response.first() is Catalog) {
            for (position in response.indices) {
                val catalog = response[position] as Catalog
                // CFT sizing applies to templates other than 1 and 5..8. The first image element
                // must be a CatalogCFTImageElementModel, or the cast throws.
                if (catalog.templateId != 1 && catalog.templateId !in 5..8) {
                    (catalog.imageElements[0] as CatalogCFTImageElementModel).apply {
                        val key = userRepository.buildCftKey(catalog, this)
                        // Sizes are computed at most once per key; saveCftCalculations receives
                        // the cache map itself, and getValue below throws if the key is still
                        // missing.
                        if (!cftCalculations.containsKey(key)) {
                            cftCalculations.apply {
                                userRepository.saveCftCalculations(catalog, this)
                                cftCalculations = this

                            }
                        }
                        this.height = cftCalculations.getValue(key).height
                        this.width = cftCalculations.getValue(key).width
                    }
                }
                // The filter entry goes just before the first template-1 catalog; otherwise it is
                // placed after the last catalog.
                if ((catalog.templateId == 1) && (!filterAddedForPC)) {
                    catHashMap.put("filter", filter ?: Filter())
                    filterAddedForPC = true
                }
                // Personalized tiles record their 1-based position. For example, the third item in
                // the response gets 3, not its offset-adjusted key number.
                if (catalog.templateId in 5..8) {
                    catalog.personalizedTilePosition = position + 1
                    var eventName = ""
                    if (catalog.templateId in 5..8) {
                        when (catalog.templateId) {
                            5 -> {
                                eventName = "ADD_TO_CART"
                            }
                            6 -> {
                                eventName = "WISHLISTED"
                            }
                            7 -> {
                                eventName = "RECENTLY_SHARED"
                            }
                            8 -> {
                                eventName = "RECENTLY_VIEWED"
                            }
                        }
                        // A stored click flag for the tile's event name is cleared and reported
                        // once, with the tile's position, product count and template.
                        if (userRepository.isPersonalisedTileClicked(eventName)) {
                            userRepository.saveBooleanPreference(eventName, false)
                            personalizedTileEventsLive.postValue(PersonalizedTileEvents(
                                position = catalog.personalizedTilePosition, noOfItems = catalog.personalisedFeedItemsProducts.size,
                                tileType = catalog.templateId
                            ))

                        }
                    }
                }
                catHashMap.put("popularCatalogs".plus(position + catalogCount), response[position])
                if ((!filterAddedForPC) && (position == catLastPosition)) {
                    catHashMap.put("filter", filter ?: Filter())
                    filterAddedForPC = true
                }
            }
        } else if (response.first() is IxbeTixCategory) {
            catHashMap.put("categoryHierarchy", response)
        } else if (response.first() is BannerItem) {
            catHashMap.put("banners", response)
        }
        return catHashMap
    }

    /**
     * catalogCount is taken before any insertion, so adding banners does not shift catalog keys.
     * Banners are replaced only by a non-empty list.
     */
    fun addResponseToMap(response: Any) {
        val catalogCount = allCatalogs.size
        if (response is PopularCatalogsListResponse) {
            if (response.ixbeTixBannerList?.isNotEmpty() == true) {
                allCatalogs["banners"] = response.ixbeTixBannerList ?: emptyList<BannerItem>()
            }
            for (position in 0 until response.catalogues.size) {
                allCatalogs["popularCatalogs".plus(position + catalogCount)] = response.catalogues[position]
            }
        } else {
            // Any non-PopularCatalogsListResponse input, including lists and click responses, sets
            // the filter entry to an empty string.
            allCatalogs["filter"] = ""
        }
    }

    fun onCatalogItemClicked(catalog: Catalog) {
        // Records the tile impression through FeedUtils, with this view model as the feed
        // contract.
        FeedUtils.recordTileImpressions(this, catalog)
    }

    /**
     * Updates the wishlist state of a single catalog item after the api call instead of refreshing all catalog items.
     */
    override fun updateCatalogWishlist(catalogId: String, feedAdapter: FeedAdapter, isWishListIconChanged: WishListIconListener, isCatalogWishlisted: Boolean) {
        // Refreshes only the one adapter item for catalogId instead of the whole feed.
        FeedUtils.refreshFeedItem(catalogId, feedAdapter, isWishListIconChanged, isCatalogWishlisted)
    }

    /** When the expiring-credits slider was last shown; the main feed's popups read it back. */
    fun setCreditSliderLastSeen(time: Long) {
        // Stored under EXPIRING_CREDITS_LAST_SEEN in the user preferences.
        userRepository.userPreferences.putLong("EXPIRING_CREDITS_LAST_SEEN", time)
    }
}
