/*
 * Shows a paginated catalog feed for one category and subcategory, driven by a
 * CategoryFeedViewModel and rendered through a CatalogMapAdapter in a RecyclerView. Fragment
 * arguments give the category ids and names. observeViewModel copies them into the view model and
 * subscribes observers that push map data into the adapter. While the fragment is resumed, a local
 * broadcast receiver turns filter, sort, leaf-category and image-tile events into view model
 * resets and new feed requests. A scroll listener asks for the next page and reports the visible
 * item range to the throttle helper. Every reload first trims the adapter with
 * removeDataFrom(INITIAL_INDEX + 2), then changes view model state, then calls
 * requestLeafCategoryFeed.
 */
package app.catalog.feed3

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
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
import com.o1.shop.utils.common.CartCountListener
import com.o1.shop.utils.common.ThrottleUtilityForMap
import com.o1.shop.utils.common.WishlistEventListener
import com.melvevia.client.remote.request.CFTClickedRecordRequest
import com.ixneto.catalogs.Catalog
import com.ixneto.catalogs.CatalogCFTImageElementModel
import com.ixneto.filters.Filter
import com.ixneto.sort.Sort
import app.ui.base.BaseViewModelFragment
import app.catalog.feed.CatalogMapAdapter
import sort.dialog.SortSelectionCallback
import app.catalog.data.ShippingRepository
import app.di.ViewModelFactoryComponent
import app.di.ModuleMarker
import app.factory.ProviderFactories
import app.factory.logAnalyticsEvent
import app.factory.showSortDialog
import app.factory.bold
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.AppUtils
import app.util.EventTracker
import app.util.ViewModelFactory
import app.util.FeedUtils
import app.ui.decor.FeedEvent
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus as Status
import app.ui.decor.WishListIconListener
import dagger.internal.Preconditions
import unnamed.FeedToolbarClickListener
import java.util.HashMap
import java.util.LinkedHashMap

class PopularLeafFeedFragment : BaseViewModelFragment<CategoryFeedViewModel>(), WishListIconListener {

    /**
     * Set in initViews. onResume registers filterReceiver only if this is non-null, so broadcasts
     * are handled only after initViews has run.
     */
    private var localBroadcastManager: LocalBroadcastManager? = null
    /**
     * Created in initViews from the lifecycle and view model; each scroll event publishes the
     * completely visible item range to it.
     */
    private var throttleUtility: ThrottleUtilityForMap? = null
    /**
     * Last sort the user picked, passed back to showSortDialog so the dialog opens with it
     * selected; null until a sort is chosen.
     */
    private var currentSort: Sort? = null
    /**
     * Screen name given to viewModel.currentScreenName and to the adapter's searchTerm. It takes
     * one of the CATEGORY_/SUB_CATEGORY_ SCREEN_WITH(OUT)_FILTER values, chosen from
     * leafCategoryName and whether a filter is applied.
     */
    private var currentClassName = "CATEGORY_SCREEN_WITHOUT_FILTER"
    /**
     * Compared case-insensitively with "All" to choose between CATEGORY_ and SUB_CATEGORY_ screen
     * names. It is replaced on each leaf item click and can then be null.
     */
    @JvmField var leafCategoryName: String? = "All"
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var leafCategoryCatalogsAdapter: CatalogMapAdapter


    /**
     * Registered in onResume and unregistered in onPause, so these actions are handled only while
     * the fragment is resumed.
     */
    private val filterReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "EVENT_FILTER_CLICKED" -> {
                    // Request code 16 must match the branch in onActivityResult, which reads the
                    // chosen filter back.
                    startActivityForResult(IxreTraMainActivity.newIntent(this@PopularLeafFeedFragment.context!!, viewModel.filter, pageName = "CATEGORY_L2"), 16)
                }
                "EVENT_SORT_CLICKED" -> {
                    (activity ?: return).showSortDialog(currentSort, object : SortSelectionCallback {
                        override fun onSortSelected(sort: Sort) {
                            currentSort = sort
                            applySort(sort)
                        }
                    })
                }
                "EVENT_FILTER_CLEAR" -> {
                    // With INITIAL_INDEX 0 this passes 2. The view model filter is then cleared
                    // and the adapter and label follow, so all three show no filter.
                    leafCategoryCatalogsAdapter.removeDataFrom(INITIAL_INDEX + 2)
                    viewModel.applyFilter(null)
                    leafCategoryCatalogsAdapter.applyFilter(null)
                    updateFilterLabel(null)
                    // The event properties are built from a one-entry map with PAGE_NAME before
                    // they are sent.
                    storePrefs.sendEvent("REACT_FILTER_CLEAR_ALL_PRESSED",
                            mapOf<String, Any?>("PAGE_NAME" to "CATEGORY_L2").run {
                                storePrefs.buildEventProperties(this)
                            }, true)
                }
                "EVENT_LEAF_ITEM_CLICKED" -> {
                    // Defaults to 0 when the extra is missing. The local leafCategoryName shadows
                    // the field until the next line copies it over.
                    val leafCategoryId = intent!!.getLongExtra("leafCategoryId", 0)
                    val leafCategoryName = intent.getStringExtra("ixbeTixLeafCategoryName")
                    leafCategoryCatalogsAdapter.removeDataFrom(INITIAL_INDEX + 2)
                    this@PopularLeafFeedFragment.leafCategoryName = leafCategoryName
                    leafCategoryCatalogsAdapter.filterLabel = leafCategoryName
                    // A null name is not equal to "All", so a click without the name extra selects
                    // SUB_CATEGORY_SCREEN_WITHOUT_FILTER.
                    this@PopularLeafFeedFragment.currentClassName = if (this@PopularLeafFeedFragment.leafCategoryName.equals("All", true))
                        "CATEGORY_SCREEN_WITHOUT_FILTER" else "SUB_CATEGORY_SCREEN_WITHOUT_FILTER"
                    leafCategoryCatalogsAdapter.searchTerm = currentClassName

                    viewModel.apply {
                        // This is the onReceive parameter. With a null context nothing is reset
                        // and no feed is requested, although the adapter and names above have
                        // already changed.
                        if (context != null) {
                            // Resets paging so the next request starts again from the first page
                            // of the newly chosen leaf category.
                            paginationKey = 0
                            catalogs = emptyList()
                            hasMoreItems = true
                            pageOffset = 0
                            this.leafCategoryId = leafCategoryId
                            allCatalogs.run {
                                // Deletes entries from the last one down to index INITIAL_INDEX +
                                // 1, so only the first entry remains. For example, size 5 removes
                                // indices 4, 3, 2 and 1 in that order, so each removal leaves the
                                // lower indices unchanged. With size 0 or 1 the loop does not run.
                                for (i in this.size - 1 downTo INITIAL_INDEX + 1) {
                                    allCatalogs.entries.remove(allCatalogs.entries.elementAt(i))
                                }
                            }

                            // An analytics failure is reported and swallowed, so it never stops
                            // the feed request below.
                            try {
                                AnalyticsTracker.getInstance(context).apply {
                                    sendEvent("USER_PERFORMED_ACTION", buildEventProperties(hashMapOf<String, Any?>(
                                            "ACTION_NAME" to "LEAF_CATEGORY_CLICKED",
                                            "SUBCATEGORY_ID" to leafCategoryId,
                                            "SUBCATEGORY_NAME" to leafCategoryName
                                    )), true)

                                }
                            }catch (ex:Exception){
                                AnalyticsErrorReporter.reportIt(ex)
                            }
                            // The request uses the category and subcategory ids, with 0 when
                            // either is null; the new leaf id reaches it through the view model
                            // field set above.
                            requestLeafCategoryFeed(categoryId ?: 0, subCategoryId ?: 0)
                        }
                    }
                }
                "CFT_CLICKED_ACTION" -> {
                    viewModel.apply {
                        // A missing or differently typed "model" extra makes this cast throw.
                        val listCatalog = intent!!.getSerializableExtra("model") as (CatalogCFTImageElementModel)
                        this@PopularLeafFeedFragment.context?.apply {
                            FeedUtils.handleCftImageClick(listCatalog, this)
                            // Walks the entries in iteration order and handles only the first
                            // Catalog whose imageElements contains the clicked tile, because of
                            // the break below.
                            for (position in 0 until allCatalogs.size) {
                                val dataMap = allCatalogs.entries.elementAt(position)
                                if (dataMap.value is Catalog) {
                                    val catalog = dataMap.value as Catalog
                                    if (!catalog.imageElements.isNullOrEmpty() && catalog.imageElements.contains(listCatalog)) {
                                        // Each click on a tile decrements the catalog's remaining
                                        // click count and queues one click-record request, using
                                        // the user id or 0 when it is absent.
                                        catalog.numberOfClicks -= 1

                                        val cftClickRequest = CFTClickedRecordRequest(userRepository.getUserId() ?: 0, "${listCatalog.tileImageId}")
                                        paginatorForCFTClickedRequest.onNext(cftClickRequest)

                                        // When the count reaches exactly 0, the entry is dropped
                                        // from allCatalogs and its index is posted. The
                                        // marginLiveData observer then passes that integer to the
                                        // adapter's removeItem. For example, a catalog at position
                                        // 4 whose count drops from 1 to 0 posts 4.
                                        if (catalog.numberOfClicks == 0) {
                                            allCatalogs.entries.remove(dataMap)
                                            marginLiveData.postValue(Resource(Status.SUCCESS, position))
                                        }
                                        break
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Adapter positions below INITIAL_INDEX + 2 are passed over by every removeDataFrom call
         * in this class.
         */
        const val INITIAL_INDEX = 0

        /**
         * As an extension declared inside the class, this can reach the private adapter and
         * viewModel. It is called both from the broadcast sort action and from the sticky sort
         * button.
         */
        fun PopularLeafFeedFragment.applySort(sort: Sort) {
            val toolbarSearch = findCachedView(R.id.sticky_sort_and_filter)
            val view: AppCompatImageView = toolbarSearch!!.findViewById(R.id.sort_indicator)
            // The sort indicator is shown only for NEW_ARRIVALS; any other sort hides it.
            view.visibility = if (sort == Sort.NEW_ARRIVALS) VISIBLE else GONE
            leafCategoryCatalogsAdapter.removeDataFrom(INITIAL_INDEX + 2)
            leafCategoryCatalogsAdapter.applySort(sort)
            viewModel.apply {
                this.sort = sort
                // Applying a sort marks filters as disabled and not applied on the view model,
                // then resets paging and reloads from the first page.
                filtersDisabled = true
                filterApplied = false
                paginationKey = 0
                catalogs = emptyList()
                hasMoreItems = true
                pageOffset = 0
                requestLeafCategoryFeed(categoryId ?: 0, subCategoryId ?: 0)
            }
            activity?.let { EventTracker(it).trackSortApplied("CATEGORY_L2", sort) }
        }
    }

    /**
     * Exceptions from argument lookup or analytics are reported through AnalyticsErrorReporter,
     * not thrown. Missing Long arguments read as 0 and missing names as null.
     */
    override fun trackScreen() {
        try {
            pageName = "LEAF_CATEGORY_L3"
            subPageName = "CATEGORY_FEED"
            trackingParams = HashMap()
            trackingParams["SUBCATEGORY_NAME"] = getSubCategoryName()
            trackingParams["SUBCATEGORY_ID"] = getSubCategoryId()
            trackingParams["RESELLER_FEED_CATEGORY_ID"] = getCategoryId()
            trackingParams["RESELLER_FEED_CATEGORY_NAME"] = getCategoryName()

            storePrefs.trackPageView(pageName, trackingParams, AnalyticsErrorReporter.label)
            val eventPropertiesNew = HashMap<String, Any?>()
            eventPropertiesNew["eventName"] = "PAGE_VIEWED"
            // The event name and the tracking parameters are each serialized to JSON separately
            // before logging.
            logAnalyticsEvent(requireContext(), Gson().toJson(eventPropertiesNew), Gson().toJson(trackingParams))
        } catch (ex:Exception) {
            AnalyticsErrorReporter.reportIt(ex)
        }
    }

    /**
     * The component must be a ViewModelFactoryComponent; any other type makes the cast throw.
     */
    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        (fragmentComponent as ViewModelFactoryComponent).let {
            val fragmentModule = it.fragmentModule
            // Each checkNotNull throws with the given message if the app component hands back
            // null, so setup stops before any of them is used.
            val schedulerProvider = Preconditions.checkNotNull(it.appComponent.schedulerProvider(), "Cannot return null from a non-@Nullable component method")
            val compositeDisposable = Preconditions.checkNotNull(it.appComponent.compositeDisposable(), "Cannot return null from a non-@Nullable component method")
            val networkHelper = Preconditions.checkNotNull(it.appComponent.networkHelper(), "Cannot return null from a non-@Nullable component method")
            val networkService = Preconditions.checkNotNull(it.appComponent.networkService(), "Cannot return null from a non-@Nullable component method")
            // A new repository is built on each call, but ViewModelProvider returns an existing
            // CategoryFeedViewModel for the same fragment, so the factory lambda runs only when
            // none exists yet.
            val leafCategoryFilterCatalogueFeedRepository = ShippingRepository(networkService)
            val userRepository = Preconditions.checkNotNull(it.appComponent.userRepository(), "Cannot return null from a non-@Nullable component method")
            val impressionRepository = Preconditions.checkNotNull(it.appComponent.impressionRepository(), "Cannot return null from a non-@Nullable component method")
            viewModel = ViewModelProvider(fragmentModule.fragment, ViewModelFactory(CategoryFeedViewModel::class) {
                CategoryFeedViewModel(schedulerProvider, compositeDisposable, networkHelper, leafCategoryFilterCatalogueFeedRepository, userRepository, impressionRepository)
            }).get(CategoryFeedViewModel::class.java)
            // Both the layout manager and the adapter come from fragmentModule. initViews and the
            // scroll listener rely on these lateinit fields being set here first.
            linearLayoutManager = ProviderFactories.createFragmentLayoutManager(fragmentModule)
            leafCategoryCatalogsAdapter = ProviderFactories.createFragmentLifecycleMap(fragmentModule)
        }
    }

    /**
     * Ids go into the view model and the adapter is configured before the observers are added, so
     * the first emitted data meets a configured adapter. Observers are tied to this fragment's
     * lifecycle.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.apply {
            categoryId = getCategoryId()
            subCategoryId = getSubCategoryId()
            leafCategoryId = getLeafCategoryId()
            leafCategoryCatalogsAdapter.apply {
                pageName = "CATEGORY_FEED"
                searchTerm = currentClassName

                // The adapter's categoryId holds the leaf category id, not the top category id.
                categoryId = getLeafCategoryId()
            }


            // Observe loading
            isLoading.observe(this@PopularLeafFeedFragment, Observer { isLoading ->
                isLoading?.let { (findCachedView(R.id.loadingProgress) as ProgressBar).visibility = if (isLoading) VISIBLE else GONE }
            })
            // Observe catalogs
            feedLiveData.observe(this@PopularLeafFeedFragment, CatalogMapObserver(0, this@PopularLeafFeedFragment))
            // Observe sub category
            categoryHierarchyLiveData.observe(this@PopularLeafFeedFragment, CatalogMapObserver(1, this@PopularLeafFeedFragment))
            // Observe margin percent
            defaultMarginLiveData.observe(this@PopularLeafFeedFragment, MarginPercentObserver(0, this@PopularLeafFeedFragment))
            // Type 1 treats each posted integer as an item to remove from the adapter; the CFT
            // branch of filterReceiver is one source of these values.
            marginLiveData.observe(this@PopularLeafFeedFragment, MarginPercentObserver(1, this@PopularLeafFeedFragment))
            // Observe banners
            bannerLiveData.observe(this@PopularLeafFeedFragment, CatalogMapObserver(2, this@PopularLeafFeedFragment))
            // Observe sort
            sortLiveData.observe(this@PopularLeafFeedFragment, CatalogMapObserver(3, this@PopularLeafFeedFragment))
        }
    }

    /**
     * Screen tracking runs first, before any view setup, so a failure there (which is caught) does
     * not depend on the views.
     */
    override fun initViews(view: View) {
        trackScreen()

        with(findCachedView(R.id.navigationBar)!!) {
            // The four toolbar buttons share one listener class told apart by the type index 0 to
            // 3 and given the navigation bar view.
            findViewById<ImageView>(R.id.wishListButton).setOnClickListener(FeedToolbarClickListener(0, this, this@PopularLeafFeedFragment))
            findViewById<ImageView>(R.id.searchButton).setOnClickListener(FeedToolbarClickListener(1, this, this@PopularLeafFeedFragment))
            findViewById<ImageView>(R.id.backArrow).setOnClickListener(FeedToolbarClickListener(2, this, this@PopularLeafFeedFragment))
            findViewById<TextView>(R.id.singleTitle).visibility = GONE
            findViewById<TextView>(R.id.doubleTitle).text = getCategoryName()!!
            findViewById<TextView>(R.id.doubleTitle).text.bold()
            findViewById<TextView>(R.id.doubleSubtitle).text = getSubCategoryName()!!
            findViewById<TextView>(R.id.doubleSubtitle).setTextColor(ContextCompat.getColor(context, R.color.warm_grey_3))
            setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            findViewById<ImageView>(R.id.cartButton).setOnClickListener(FeedToolbarClickListener(3, this, this@PopularLeafFeedFragment))
            // The cart badge starts hidden when the cart is empty and otherwise shows the item
            // count, for example "3". CartCountListener is then attached to the lifecycle with the
            // same TextView.
            if (AppUtils.getCartItems(context).size == 0)
                findViewById<TextView>(R.id.tvCartCount).visibility = GONE
            else {
                findViewById<TextView>(R.id.tvCartCount).visibility = VISIBLE
                findViewById<TextView>(R.id.tvCartCount).text = AppUtils.getCartItems(context).size.toString()
            }
            CartCountListener(lifecycle, findViewById<TextView>(R.id.tvCartCount), context)
        }

        // Local broadcast manager used to receive the feed filter events
        context?.let { localBroadcastManager = LocalBroadcastManager.getInstance(it) }

        // Needs viewModel from injectDependencies. The first visible range is published to it
        // further down, before any scroll.
        throttleUtility = ThrottleUtilityForMap(lifecycle, viewModel)
        viewModel.currentScreenName = currentClassName
        WishlistEventListener(lifecycle, viewModel, leafCategoryCatalogsAdapter, context, this)

        // On API levels below 21 the header card's extra elevation padding and corner overlap
        // prevention are turned off.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            (findCachedView(R.id.headerFilter) as CardView).maxCardElevation = 0f
            (findCachedView(R.id.headerFilter) as CardView).preventCornerOverlap = false
        }

        (findCachedView(R.id.feedRecyclerView) as RecyclerView).apply {
            layoutManager = linearLayoutManager
            adapter = leafCategoryCatalogsAdapter
            leafCategoryCatalogsAdapter.run {
                // Threshold, sort key, filter key and filter label are set on the adapter after it
                // is attached. Null category names, or a null leafCategoryName, leave the matching
                // adapter value unchanged.
                visibleItemThreshold = 1
                getCategoryName()?.let { sortKey = it }
                getSubCategoryName()?.let { filterKey = it }
                leafCategoryName?.let { filterLabel = it }
            }
            setItemViewCacheSize(10)
            // Publishes the starting visible range so the throttle helper has a value before the
            // first onScrolled call.
            throttleUtility!!.publishVisibleState(FeedEvent.VisibleState(linearLayoutManager.findFirstCompletelyVisibleItemPosition(), linearLayoutManager.findLastCompletelyVisibleItemPosition()))
            addOnScrollListener(FeedScrollListener(this, this@PopularLeafFeedFragment))
        }

        with(findCachedView(R.id.sticky_sort_and_filter)!!) {
            findViewById<LinearLayout>(R.id.sortButton)?.setOnClickListener(View.OnClickListener {
                // Same callback as the broadcast sort action: it stores the choice for the next
                // dialog, then applySort reloads the feed.
                this@PopularLeafFeedFragment.context!!.showSortDialog(currentSort, object : SortSelectionCallback {
                    override fun onSortSelected(sort: Sort) {
                        currentSort = sort
                        applySort(sort)
                    }
                })
            })
            findViewById<LinearLayout>(R.id.filterButton)?.setOnClickListener(FilterAndScrollClickListener(0, this@PopularLeafFeedFragment))
        }

        (findCachedView(R.id.scrollToTop) as AppCompatImageView).setOnClickListener(FilterAndScrollClickListener(1, this@PopularLeafFeedFragment))
    }

    /**
     * Argument readers; Bundle.getLong returns 0 for a missing key, and the result is null only
     * when there are no arguments.
     */
    fun getCategoryId() = arguments?.getLong("categoryId")
    fun getCategoryName() = arguments?.getString("categoryName")
    fun getLeafCategoryId() = arguments?.getLong("leafCategoryId")
    fun getSubCategoryId() = arguments?.getLong("subCategoryId")
    fun getSubCategoryName() = arguments?.getString("subCategoryName")

    fun getAdapter() = leafCategoryCatalogsAdapter
    fun getLinearLayoutManager() = linearLayoutManager

    /**
     * A true status returns before the animation starts. Otherwise the scale animation shows the
     * red heart while it starts and restores the plain heart when it ends.
     */
    override fun onWishListIconChanged(status: Boolean) {
        val animation = AnimationUtils.loadAnimation(activity, R.anim.scale_animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                findCachedView(R.id.wishListButton).let { (it as ImageView).setImageDrawable(AppUtils.getCompatDrawable(R.drawable.ic_heart_red, activity)) }
            }

            override fun onAnimationEnd(animation: Animation) {
                findCachedView(R.id.wishListButton).let { (it as ImageView).setImageDrawable(AppUtils.getCompatDrawable(R.drawable.ic_heart, activity)) }
            }

            override fun onAnimationRepeat(arg0: Animation) {
            }
        })
        if (status)
            return
        findCachedView(R.id.wishListButton).let { (it as ImageView).startAnimation(animation) }
    }

    /**
     * With a filter whose count is "3", the label reads "Filter (3)" and the indicator is shown. A
     * null filter or a null or empty count gives "Filter" with the indicator gone.
     */
    fun updateFilterLabel(filter: Filter?) {
        val toolbarFilterLabel: TextView = findCachedView(R.id.sticky_sort_and_filter)!!.findViewById(R.id.filter_label)
        toolbarFilterLabel.text = if (filter == null || filter.count.isNullOrEmpty()) {
            "Filter"
        } else {
            "Filter (" + filter.count + ")"
        }
        val view: AppCompatImageView = findCachedView(R.id.sticky_sort_and_filter)!!.findViewById(R.id.filter_indicator)
        view.visibility = if (filter == null || filter.count.isNullOrEmpty()) {
            GONE
        } else {
            VISIBLE
        }
    }

    /**
     * Only request code 16 with RESULT_OK is handled; a cancelled filter screen leaves the feed
     * unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            16 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A missing extra, or one that is not a Filter, passes null to applyFilter
                    // through the safe cast.
                    viewModel.applyFilter(data?.extras?.get("APPLIED_FILTER") as? Filter)
                    updateFilterLabel(viewModel.filter)
                    leafCategoryCatalogsAdapter.removeDataFrom(INITIAL_INDEX + 2)
                    leafCategoryCatalogsAdapter.applyFilter(viewModel.filter)
                    // A null filter counts as without filter. For example, a non-empty filter with
                    // leafCategoryName "Shirts" gives SUB_CATEGORY_SCREEN_WITH_FILTER.
                    currentClassName = if (viewModel.filter?.isEmpty() == false)
                        if (this@PopularLeafFeedFragment.leafCategoryName.equals("All", true))
                            "CATEGORY_SCREEN_WITH_FILTER" else "SUB_CATEGORY_SCREEN_WITH_FILTER"
                    else
                        if (this@PopularLeafFeedFragment.leafCategoryName.equals("All", true))
                            "CATEGORY_SCREEN_WITHOUT_FILTER" else "SUB_CATEGORY_SCREEN_WITHOUT_FILTER"
                    leafCategoryCatalogsAdapter.searchTerm = currentClassName

                    // Filter analytics and the filtered screen name are sent only for a non-null,
                    // non-empty filter and only while an activity is attached.
                    viewModel.let { viewModel ->
                        if (viewModel.filter != null && !(viewModel.filter!!.isEmpty())) {
                            getActivity()?.let {
                                EventTracker(it).trackFilterApplied("CATEGORY_L2", viewModel.filter)
                                if (leafCategoryName.equals("All", true)) {
                                    AnalyticsTracker.getInstance(context).apply {
                                        setCurrentScreen("FILTERED_CATEGORY_L2_FEED")
                                    }

                                } else {
                                    AnalyticsTracker.getInstance(context).apply {
                                        setCurrentScreen("FILTERED_CATEGORY_L3_FEED")
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Cached views belong to the destroyed hierarchy, so the cache is emptied and findCachedView
     * looks them up again in the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onPause() {
        // Unregistered before super.onPause so no broadcast reaches the receiver once the fragment
        // is pausing.
        localBroadcastManager?.unregisterReceiver(filterReceiver)
        super.onPause()
    }

    /**
     * Registers the receiver for the five actions handled in filterReceiver; an action missing
     * from this filter is never delivered.
     */
    override fun onResume() {
        localBroadcastManager?.let { localBroadcastManager ->
            localBroadcastManager.registerReceiver(filterReceiver, IntentFilter().apply {
                addAction("CFT_CLICKED_ACTION")
                addAction("EVENT_LEAF_ITEM_CLICKED")
                addAction("EVENT_FILTER_CLICKED")
                addAction("EVENT_SORT_CLICKED")
                addAction("EVENT_FILTER_CLEAR")
            })
        }
        super.onResume()
        (findCachedView(R.id.wishListButton) as ImageView?)?.clearAnimation()
    }

    override fun getLayoutId() = R.layout.fragment_popular_leaf_feed

    /**
     * On every scroll this updates the toolbar state, may request the next page, toggles the
     * scroll-to-top and header views, and republishes the visible range.
     */
    private class FeedScrollListener(private val feedRecyclerView: RecyclerView, private val fragment: PopularLeafFeedFragment) : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            with(fragment) {
                // Toolbar is selected while the list is at its top
                findCachedView(R.id.navigationBar)!!.isSelected = !feedRecyclerView.canScrollVertically(-1)

                // Handle pagination
                (feedRecyclerView.layoutManager as LinearLayoutManager?)?.let { layoutManager ->
                    if (layoutManager.itemCount > 0 && layoutManager.itemCount == layoutManager.findLastVisibleItemPosition() + 1 && dy > 0) {
                        // The next page is requested only when the last item is visible, the
                        // scroll moved down and loading is known to be false with more items left.
                        // For example, with 20 items and last visible position 19 while scrolling
                        // down, one request is made.
                        viewModel.let { viewModel ->
                            if (viewModel.isLoading.value != null && !viewModel.isLoading.value!! && viewModel.hasMoreItems) {
                                viewModel.requestLeafCategoryFeed(viewModel.categoryId ?: 0, viewModel.subCategoryId ?: 0)
                            }
                        }
                    }
                    (findCachedView(R.id.scrollToTop) as AppCompatImageView).visibility =
                            if (layoutManager.findLastVisibleItemPosition() > 3) VISIBLE else GONE
                }

                // Hide the sticky filter header while the first items are on screen
                (findCachedView(R.id.headerFilter) as CardView).visibility = if (getLinearLayoutManager().findFirstCompletelyVisibleItemPosition() < 2 &&
                        getLinearLayoutManager().findFirstVisibleItemPosition() < 2) INVISIBLE else VISIBLE

                // Update the screen name, the adapter's visible views and the visible range in ThrottleUtility
                viewModel.currentScreenName = fragment.currentClassName
                // Clears the adapter's visible views before the new range is published below.
                getAdapter().clearVisibleViews()
                throttleUtility?.publishVisibleState(FeedEvent.VisibleState(getLinearLayoutManager().findFirstCompletelyVisibleItemPosition(), getLinearLayoutManager().findLastCompletelyVisibleItemPosition()))
            }
        }
    }

    /**
     * Type 0 opens the filter screen with request code 16, as the broadcast filter action does.
     * Type 1 jumps to the first item and hides the scroll-to-top button.
     */
    private class FilterAndScrollClickListener(private val type: Int, private val fragment: PopularLeafFeedFragment) : View.OnClickListener {
        override fun onClick(view: View?) {
            when (type) {
                0 -> {
                    fragment.startActivityForResult(IxreTraMainActivity.newIntent(fragment.context!!, fragment.viewModel.filter, pageName = "CATEGORY_L2"), 16)
                }
                1 -> {
                    (fragment.findCachedView(R.id.feedRecyclerView) as RecyclerView).scrollToPosition(0)
                    (fragment.findCachedView(R.id.scrollToTop) as AppCompatImageView).visibility = GONE
                }
            }
        }
    }

    /**
     * Types 0, 2 and 3 append the map to the adapter. Type 1 also redraws position 0 after
     * appending the category hierarchy. A null result or null data is ignored.
     */
    private class CatalogMapObserver(private val type: Int, private val fragment: PopularLeafFeedFragment) : Observer<Resource<LinkedHashMap<String, Any?>>> {
        override fun onChanged(result: Resource<LinkedHashMap<String, Any?>>?) {
            when (type) {
                0, 2, 3 -> {
                    result?.data?.let { fragment.run { getAdapter().addData(it as Map<String, Any>) } }
                }

                1 -> {
                    result?.data?.let { hierarchyResource ->
                        fragment.getAdapter().let { categoryMapAdaptor ->
                            categoryMapAdaptor.addData(hierarchyResource as Map<String, Any>)
                            categoryMapAdaptor.notifyItemChanged(0)
                        }
                    }
                }
            }
        }
    }

    /**
     * Type 0 stores the default margin through the user repository; a null value is skipped.
     */
    private class MarginPercentObserver(private val type: Int, private val fragment: PopularLeafFeedFragment) : Observer<Resource<Int>> {
        override fun onChanged(result: Resource<Int>?) {
            when (type) {
                0 -> {
                    result?.data.let { resultData ->
                        if (resultData != null) {
                            val metaData = fragment.viewModel
                            metaData.userRepository.setDefaultMargin(fragment.context, resultData.toInt())
                        }
                    }
                }

                // The integer is passed to removeItem. A null result or null data throws
                // NullPointerException here.
                1 -> {
                    result?.data.let { catalogId ->
                        fragment.getAdapter().let { it.removeItem(catalogId?.toInt() ?: throw NullPointerException()) }
                    }
                }
            }
        }
    }

    /**
     * Clears the same cache as onDestroyView.
     */
    override fun onCleanup() {
        viewCache.clear()
    }

    /**
     * Maps view ids to found views; entries stay until onDestroyView or onCleanup clears them.
     */
    private val viewCache = hashMapOf<Int, View?>()

    // Looks views up by id once and keeps them until the view is destroyed
    fun findCachedView(viewId: Int): View? {
        // A cached null counts as a miss, so an id that was not found is looked up again on the
        // next call. With no root view the method returns null and caches nothing.
        var view = viewCache[viewId]
        if (view == null) {
            val rootView = getView() ?: return null
            view = rootView.findViewById(viewId)
            viewCache.put(viewId, view)
        }
        return view
    }
}
