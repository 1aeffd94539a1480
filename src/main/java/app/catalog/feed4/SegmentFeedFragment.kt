/*
 * Shows a segment's catalog feed in a RecyclerView, with a toolbar, a sticky sort and filter bar
 * and a scroll-to-top button. injectDependencies creates the view model, layout manager and
 * adapter. initViews then wires the toolbar, the list and the listeners. observeViewModel binds
 * LiveData streams to ListObserver and CountObserver, which push data into segmentCatalogsAdapter.
 * Sort and filter changes drop adapter rows from index 2 onward before reloading or refiltering.
 * Filter results return through onActivityResult with request code 16. Local broadcasts reach
 * actionReceiver only between onResume and onPause.
 */
package app.catalog.feed4

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.o1.dash101.R
import com.o1.shop.ui.ixreTra.IxreTraMainActivity
import com.o1.shop.ui.leafCategoryFilter.LeafFeedActivity
import com.o1.shop.utils.common.CartCountListener
import com.o1.shop.utils.common.ThrottleUtilityForMap
import com.o1.shop.utils.common.WishlistEventListener
import com.melvevia.client.remote.request.CFTClickedRecordRequest
import com.ixneto.catalogs.Catalog
import com.ixneto.catalogs.CatalogCFTImageElementModel
import com.ixneto.filters.Filter
import com.ixneto.sort.Sort
import app.catalog.feed.CatalogMapAdapter
import app.catalog.data.ShareRemoteSource
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.ProductListFactory
import app.factory.ProviderFactories
import app.factory.logAnalyticsEvent
import app.factory.showSortDialog
import app.factory.bold
import app.ui.base.BaseViewModelFragment
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.AppUtils
import app.util.EventTracker
import app.util.FeedUtils
import app.util.ViewModelFactory
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import app.ui.decor.FeedEvent
import app.ui.decor.WishListIconListener
import sort.dialog.SortSelectionCallback
import unnamed.FragmentToolbarClickListener

class SegmentFeedFragment : BaseViewModelFragment<CatalogFeedViewModel>(), WishListIconListener {

    override fun getLayoutId(): Int {
        return R.layout.fragment_segment_feed
    }

    /**
     * Assigned in injectDependencies. The scroll listener and initViews read it, so it must be set
     * before either of them runs.
     */
    lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * Shared with ListObserver, CountObserver, FeedScrollListener and WishlistEventListener. It is
     * the single place where feed rows are added, removed, sorted and filtered.
     */
    lateinit var segmentCatalogsAdapter: CatalogMapAdapter

    /**
     * Handles local broadcasts for the five actions registered in onResume. An intent with no
     * action, or with any other action, is ignored.
     */
    val actionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action ?: return

            when (action) {
                "EVENT_FILTER_CLEAR" -> {
                    // Clearing keeps the first two rows and drops the rest. The filter is then
                    // nulled in both the view model and the adapter, and the label falls back to
                    // plain "Filter".
                    segmentCatalogsAdapter.removeDataFrom(2)
                    viewModel.applyFilter(null)
                    segmentCatalogsAdapter.applyFilter(null)
                    updateFilterLabel(null)

                    storePrefs.sendEvent(
                        "REACT_FILTER_CLEAR_ALL_PRESSED",
                        storePrefs.buildEventProperties(
                            hashMapOf<String, Any>("PAGE_NAME" to "SEGMENT_FEED")
                        ),
                        true
                    )
                    AnalyticsTracker.getInstance(context).run {
                        pushSourcePageName("SEGMENT_FEED")
                    }
                }

                "CFT_CLICKED_ACTION" -> {
                    // Scans catalogs in map order and acts on the first Catalog whose
                    // imageElements contains the clicked model. Entries that are not a Catalog, or
                    // whose image list is null or empty, are skipped.
                    val feedTopic = viewModel
                    val clickedModel =
                        intent.getSerializableExtra("model") as CatalogCFTImageElementModel
                    FeedUtils.handleCftImageClick(clickedModel, this@SegmentFeedFragment.context!!)

                    for (pos in 0 until feedTopic.allCatalogs.size) {
                        val obj = feedTopic.allCatalogs.entries.elementAt(pos)

                        if (obj.value !is Catalog || (obj.value as Catalog).imageElements == null || obj.value !is Catalog || (obj.value as Catalog).imageElements.isEmpty() || obj.value !is Catalog || !(obj.value as Catalog).imageElements.contains(
                                clickedModel
                            )
                        ) continue
                        (obj.value as Catalog).numberOfClicks--
                        val request = CFTClickedRecordRequest(
                            feedTopic.userRepository.getStoreId() ?: 0L, clickedModel.tileImageId.toString() + ""
                        )
                        feedTopic.cftClickedPaginator.onNext(request)

                        // When the click counter reaches 0, the entry is removed and its index is
                        // posted. CountObserver mode 1 then removes that adapter row. For example,
                        // a catalog at index 3 with numberOfClicks 1 drops to 0, and adapter row 3
                        // is removed.
                        if ((obj.value as Catalog).numberOfClicks == 0) {
                            feedTopic.allCatalogs.entries.remove(obj)
                            feedTopic.countLiveData.postValue(Resource(ResourceStatus.SUCCESS, pos))
                        }
                        // Stops after the first match, so one click updates only one catalog.
                        break
                    }
                }

                "EVENT_SORT_CLICKED" -> {
                    // Same flow as the sort button set up in initViews, minus the icon-click
                    // tracking.
                    activity?.showSortDialog(sort, object : SortSelectionCallback {
                        override fun onSortSelected(sort: Sort) {
                            this@SegmentFeedFragment.sort = sort
                            applySortOrder(sort)
                        }
                    })
                }

                "EVENT_SEGMENT_ITEM_CLICKED" -> {
                    AnalyticsTracker.getInstance(context).run {
                        pushSourcePageName("SEGMENT_FEED")
                    }
                    // Missing extras become 0L and "". The leaf feed receives the segment id (0L
                    // when null), the search query and a trailing 0L.
                    selectedSubCategoryId =
                        intent.getLongExtra("ixbeTixSubCategoryId", 0L)
                    subCategoryName = intent.getStringExtra("ixbeTixSubCategoryName") ?: ""
                    startActivity(
                        LeafFeedActivity.LeafFeedLauncher.newIntent(
                            this@SegmentFeedFragment.context!!,
                            viewModel.segmentId ?: 0L,
                            selectedSubCategoryId,
                            viewModel.searchQuery,
                            subCategoryName,
                            0L,
                        )
                    )
                }

                "EVENT_FILTER_CLICKED" -> {
                    // The result comes back to onActivityResult under request code 16.
                    startActivityForResult(
                        IxreTraMainActivity.newIntent(
                            this@SegmentFeedFragment.context!!,
                            viewModel.filter,
                            pageName = "SEGMENT_FEED"
                        ),
                        16
                    )
                }

                else -> return
            }
        }
    }

    override fun initViews(view: View) {
        // Page tracking runs first. It reads view in trackScreen, so it relies on the view already
        // existing.
        trackScreen()
        // Toolbar actions
        val toolbar = requireView().findViewById<View>(R.id.navigationBar)

        // Each toolbar button gets its own mode index, from 0 to 3.
        toolbar.findViewById<ImageView>(R.id.wishListButton)
            .setOnClickListener(FragmentToolbarClickListener(0, toolbar, this))
        toolbar.findViewById<ImageView>(R.id.cartButton)
            .setOnClickListener(FragmentToolbarClickListener(1, toolbar, this))
        toolbar.findViewById<ImageView>(R.id.searchButton)
            .setOnClickListener(FragmentToolbarClickListener(2, toolbar, this))
        toolbar.findViewById<ImageView>(R.id.backArrow)
            .setOnClickListener(FragmentToolbarClickListener(3, toolbar, this))

        toolbar.findViewById<LinearLayout>(R.id.doubleTitleContainer).visibility = View.GONE
        val tvTitle = toolbar.findViewById<TextView>(R.id.singleTitle)
        tvTitle.text = screenName
        val singleTitleText = toolbar.findViewById<TextView>(R.id.singleTitle).text
        singleTitleText.bold()
        toolbar.setBackgroundColor(
            ContextCompat.getColor(
                toolbar.context,
                R.color.white
            )
        )
        // The cart badge is hidden when the cart is empty and otherwise shows the item count.
        if (AppUtils.getCartItems(toolbar.context).size == 0) {
            val tvCart = toolbar.findViewById<TextView>(R.id.tvCartCount)
            tvCart.visibility = View.GONE
        } else {
            toolbar.findViewById<TextView>(R.id.tvCartCount).visibility = View.VISIBLE
            val tvCart = toolbar.findViewById<TextView>(R.id.tvCartCount)
            tvCart.text = AppUtils.getCartItems(toolbar.context).size.toString()
        }

        CartCountListener(
            this.lifecycle,
            toolbar.findViewById(R.id.tvCartCount),
            toolbar.context
        )

        // Left null when there is no context. onResume and onPause then skip receiver registration
        // without error.
        context?.let {
            localBroadcastManager = LocalBroadcastManager.getInstance(it)
        }

        // Must be created before the initial publish below and before any scroll event.
        // FeedScrollListener only publishes when this is non-null.
        throttleUtility = ThrottleUtilityForMap(lifecycle, viewModel)
        viewModel.setFeedType(currentScreenName)


        WishlistEventListener(lifecycle, viewModel, segmentCatalogsAdapter, context, this)

        // Card elevation and corner settings are adjusted only below API 21.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            requireView().findViewById<CardView>(R.id.headerFilter).maxCardElevation = 0.0f
            requireView().findViewById<CardView>(R.id.headerFilter).preventCornerOverlap = false
        }

        // Segments catalog feed data
        val feedRecyclerView = requireView().findViewById<RecyclerView>(R.id.feedRecyclerView)
        feedRecyclerView.layoutManager = linearLayoutManager
        feedRecyclerView.adapter = segmentCatalogsAdapter
        // The sort key is set only when the screenName argument is present.
        segmentCatalogsAdapter.visibleItemThreshold = 1
        screenName?.let {
            segmentCatalogsAdapter.sortKey = it
        }
        feedRecyclerView.setItemViewCacheSize(10)

        // Publishes the starting visible range before any scroll. If no children are laid out yet,
        // both positions are RecyclerView.NO_POSITION (-1).
        val firstVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition()

        throttleUtility!!.run {
            publishVisibleState(
                FeedEvent.VisibleState(firstVisibleItemPosition, lastVisibleItemPosition)
            )
        }

        feedRecyclerView.addOnScrollListener(FeedScrollListener(feedRecyclerView, this))

        requireView().findViewById<AppCompatImageView>(R.id.scrollToTop).setOnClickListener(
            ScrollOrFilterClickListener(0, this)
        )

        requireView().findViewById<View>(R.id.sticky_sort_and_filter).findViewById<LinearLayout>(R.id.sortButton)
            ?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    trackIconClick(v as LinearLayout?, "SORT_ICON_CLICKED")
                    activity?.showSortDialog(sort, object : SortSelectionCallback {
                        override fun onSortSelected(sort: Sort) {
                            this@SegmentFeedFragment.sort = sort
                            applySortOrder(sort)
                        }
                    })
                }
            })

        requireView().findViewById<View>(R.id.sticky_sort_and_filter).findViewById<LinearLayout>(R.id.filterButton)
            ?.setOnClickListener(ScrollOrFilterClickListener(1, this))
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // screenName must be in the arguments: `!!` throws otherwise. categoryId is read from the
        // arguments each time.
        viewModel.segmentId = categoryId
        viewModel.searchQuery = screenName!!

        segmentCatalogsAdapter.setPageName("SEGMENT_FEED")
        segmentCatalogsAdapter.setSearchTerm(currentScreenName)

        // Shows the progress bar while loading is true. A null value leaves it unchanged.
        viewModel.loadingLiveData.observe(this, Observer { visibility ->
            visibility?.let {
                requireView().findViewById<ProgressBar>(R.id.loadingProgress).visibility =
                        if (it) View.VISIBLE else View.GONE
            }
        })

        // Modes 0, 2 and 3 only add map data. Mode 1 (hierarchy) also redraws row 0.
        viewModel.feedLiveData.observe(this, ListObserver(0, this))

        viewModel.segmentHierarchyLiveData.observe(this, ListObserver(1, this))

        // Margin values are saved to preferences. Count values are row positions to remove from
        // the adapter.
        viewModel.marginLiveData.observe(this, CountObserver(0, this))
        viewModel.countLiveData.observe(this, CountObserver(1, this))

        viewModel.bannerLiveData.observe(this, ListObserver(2, this))

        viewModel.sortOptionsLiveData.observe(this, ListObserver(3, this))
    }

    /**
     * Shows "Filter (n)" and the indicator only when the filter's count is non-null and non-empty.
     * For example, a count of "3" gives "Filter (3)". A null filter or an empty count gives
     * "Filter" with the indicator gone.
     */
    fun updateFilterLabel(appliedFilter: Filter?) {
        requireView().findViewById<View>(R.id.sticky_sort_and_filter).findViewById<TextView>(R.id.filter_label)
            .text =
                    appliedFilter?.count?.takeIf { appliedFilter != null && !it.isNullOrEmpty() }
                        ?.let {
                            "Filter ($it)"
                        }
                        ?: "Filter"

        requireView().findViewById<View>(R.id.sticky_sort_and_filter).findViewById<AppCompatImageView>(R.id.filter_indicator).visibility =
                appliedFilter?.count?.takeIf { appliedFilter != null && !it.isNullOrEmpty() }
                    ?.let { View.VISIBLE } ?: View.GONE
    }

    /**
     * The animation swaps in the red heart at its start and restores the plain heart at its end.
     * It plays only when an item is added, not when one is removed.
     */
    override fun onWishListIconChanged(removing: Boolean) {
        val mAnimation = AnimationUtils.loadAnimation(activity, R.anim.scale_animation)
        mAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(arg0: Animation) {
                requireView().findViewById<ImageView>(R.id.wishListButton).setImageDrawable(
                    AppUtils.getCompatDrawable(R.drawable.ic_heart_red, activity)
                )
            }

            override fun onAnimationRepeat(arg0: Animation) {

            }

            override fun onAnimationEnd(arg0: Animation) {
                requireView().findViewById<ImageView>(R.id.wishListButton).setImageDrawable(
                    AppUtils.getCompatDrawable(R.drawable.ic_heart, activity)
                )
            }
        })

        if (!removing) {
            requireView().findViewById<ImageView>(R.id.wishListButton).startAnimation(mAnimation)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        // Pairs with the registration in onResume, so broadcasts are handled only while the
        // fragment is resumed.
        localBroadcastManager?.unregisterReceiver(actionReceiver)
        super.onPause()
    }

    override fun onResume() {
        localBroadcastManager?.run {
            registerReceiver(actionReceiver, IntentFilter().apply {
                addAction("CFT_CLICKED_ACTION")
                addAction("EVENT_SEGMENT_ITEM_CLICKED")
                addAction("EVENT_SORT_CLICKED")
                addAction("EVENT_FILTER_CLICKED")
                addAction("EVENT_FILTER_CLEAR")
            })
        }
        // Clears any wishlist animation left running when the view exists.
        if (view?.findViewById<ImageView>(R.id.wishListButton) != null) {
            requireView().findViewById<ImageView>(R.id.wishListButton).clearAnimation()
        }
        // Since && binds tighter than ||, this reads as (filter is non-null and not empty) or no
        // activity. In either case the two distance values are left untouched. Every path calls
        // super.onResume exactly once.
        if (viewModel.filter != null && viewModel.filter?.isEmpty() != true || activity == null) {
            super.onResume()
            return
        }
        AnalyticsErrorReporter.minDistance = 0.0f
        AnalyticsErrorReporter.maxDistance = 0.0f
        super.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 16 with RESULT_OK is handled, and all other results are ignored.
        if (requestCode == 16 && resultCode == Activity.RESULT_OK) {
            // A missing extra, or one that is not a Filter, gives null. That resets the filter
            // exactly as clearing it would.
            viewModel.applyFilter(data?.extras?.get("APPLIED_FILTER") as? Filter)
            updateFilterLabel(viewModel.filter)
            // Switches the screen name by whether the filter is non-empty. FeedScrollListener
            // passes this name to setFeedType on every scroll.
            currentScreenName =
                    if (viewModel.filter != null && viewModel.filter?.isEmpty() != true) {
                        "SEGMENT_SCREEN_WITH_FILTER"
                    } else {
                        "SEGMENT_SCREEN_WITHOUT_FILTER"
                    }
            segmentCatalogsAdapter.setSearchTerm(currentScreenName)
            // Same reset as a filter clear: rows from index 2 onward are dropped, then the new
            // filter is applied to the adapter.
            segmentCatalogsAdapter.removeDataFrom(2)
            segmentCatalogsAdapter.applyFilter(viewModel.filter)
            val appliedFilter = viewModel.filter
            // Filter tracking fires only for a non-null, non-empty filter.
            if (appliedFilter != null) {
                when {
                    appliedFilter.isEmpty() -> Unit
                    else -> {
                        activity?.run {
                            EventTracker(this).trackFilterApplied("SEGMENT_FEED", viewModel.filter)
                            AnalyticsTracker.getInstance(this@SegmentFeedFragment.context).run {
                                pushSourceRealEstate("FILTERED_SEGMENT_FEED")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Records a page view. Any exception, including a missing view at `view!!`, is reported and
     * swallowed.
     */
    override fun trackScreen() {
        try {
            pageName = "CATEGORY_L2"
            subPageName = "SEGMENT_FEED"
            trackingParams = HashMap<String, Any?>()
            trackingParams.put("RESELLER_FEED_CATEGORY_ID", categoryId)
            trackingParams.put("RESELLER_FEED_CATEGORY_NAME", screenName)
            // The previous label is passed to the page view before it is overwritten below.
            // Swapping these lines would send the new label instead.
            storePrefs.trackPageView(pageName, trackingParams, AnalyticsErrorReporter.label)
            AnalyticsErrorReporter.action = pageName
            AnalyticsErrorReporter.label = subPageName

            val payload = hashMapOf<String, Any>("eventName" to "PAGE_VIEWED")

            logAnalyticsEvent(view!!.context, Gson().toJson(payload), Gson().toJson(trackingParams))
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }

    /**
     * Sends click analytics for the filter or sort icon. Any other event string sends nothing. A
     * null view, or one without a resource entry name, throws inside the try and is only reported.
     */
    fun trackIconClick(view: LinearLayout?, clickedEvent: String) {
        try {
            val viewResourceIdString = view!!.context.resources.getResourceEntryName(view.id)
            val payload = hashMapOf<String, Any>(
                "VIEW_TYPE" to "IMAGE_VIEW",
                "SOURCE" to "SEGMENT_FEED",
                "VIEW_RESOURCE_ID" to viewResourceIdString
            )
            val tracker = AnalyticsTracker.getInstance(view.context)
            tracker.run {
                when (clickedEvent) {
                    "FILTER_ICON_CLICKED" -> {
                        payload.let {
                            payload["ACTION_NAME"] = clickedEvent
                            sendEvent("USER_PERFORMED_ACTION", buildEventProperties(payload), true)

                            val metaPayload = hashMapOf<String, Any>()
                            metaPayload["eventName"] = "USER_PERFORMED_ACTION"

                            logAnalyticsEvent(view.context, Gson().toJson(metaPayload),
                                Gson().toJson(payload)
                            )
                        }
                    }

                    "SORT_ICON_CLICKED" -> {
                        payload.let {
                            payload["ACTION_NAME"] = clickedEvent
                            sendEvent("USER_CLICKED_VIEW", buildEventProperties(payload), true)

                            val metaPayload = hashMapOf<String, Any>()
                            metaPayload["eventName"] = "USER_CLICKED_VIEW"

                            logAnalyticsEvent(view.context, Gson().toJson(metaPayload),
                                Gson().toJson(payload)
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }

    /**
     * The sort indicator shows only for NEW_ARRIVALS.
     */
    private fun applySortOrder(sort: Sort) {
        requireView().findViewById<View>(R.id.sticky_sort_and_filter).findViewById<AppCompatImageView>(R.id.sort_indicator).visibility =
                if (sort == Sort.NEW_ARRIVALS) View.VISIBLE else View.GONE

        // Rows past index 1 are dropped before the adapter is re-sorted, so stale catalogs are not
        // kept under the new order.
        segmentCatalogsAdapter.removeDataFrom(2)
        segmentCatalogsAdapter.applySort(sort)

        viewModel.apply {
            this.sort = sort
            isFilterReset = true
            isFilterApplied = false
            // resetting pagination and catalog count
            paginationKey = 0L
            hasNextPage = true
            loadedCount = 0
            loadLeafCategoryFeed(segmentId ?: 0L)
        }

        activity?.run {
            EventTracker(this).trackSortApplied("SEGMENT_FEED", sort)
        }
    }

    /**
     * Creates the view model through a provider scoped to fragmentModule.fragment, then the layout
     * manager and adapter. All three must exist before initViews and observeViewModel use them.
     */
    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        with(fragmentComponent as ViewModelFactoryComponent) {
            viewModel = ViewModelProvider(
                fragmentModule.fragment, ViewModelFactory(
                    CatalogFeedViewModel::class, ProductListFactory(
                        appComponent.getSchedulerProvider(),
                        appComponent.getCompositeDisposable(),
                        appComponent.getNetworkErrorMapper(),
                        ShareRemoteSource(appComponent.getNetworkService()),
                        appComponent.getStorePreferencesRepository(),
                        appComponent.getCatalogImpressionRepository()
                    )
                )
            ).get(CatalogFeedViewModel::class.java)

            linearLayoutManager =
                    ProviderFactories.createFragmentLayoutManager(fragmentModule)
            segmentCatalogsAdapter =
                    ProviderFactories.createFragmentLifecycleMap(fragmentModule)
        }
    }

    companion object {

        /**
         * Row index of the feed's top. It is the scroll-to-top target, the row redrawn on
         * hierarchy updates and the base of the button's visibility threshold.
         */
        const val DEFAULT_POSITION = 0

    }

    /**
     * Null until initViews finds a context.
     */
    var localBroadcastManager: LocalBroadcastManager? = null

    /**
     * Null until initViews. FeedScrollListener checks for null, and initViews uses `!!` right
     * after creating it.
     */
    var throttleUtility: ThrottleUtilityForMap? = null
    /**
     * Null until the first sort selection. It is passed to the sort dialog as the current choice.
     */
    var sort: Sort? = null
    /**
     * Null only when there are no arguments. A missing key reads as 0L through Bundle.getLong.
     */
    val categoryId: Long?
        get() = arguments?.getLong("categoryId")

    /**
     * Set from the segment-item broadcast just before it opens the leaf feed.
     */
    var selectedSubCategoryId: Long = 0L
    var subCategoryName: String = ""
    val screenName: String?
        get() = arguments?.getString("screenName")

    /**
     * Starts unfiltered and switches in onActivityResult. It is passed to the adapter as its
     * search term and to the view model as the feed type.
     */
    var currentScreenName = "SEGMENT_SCREEN_WITHOUT_FILTER"
}
