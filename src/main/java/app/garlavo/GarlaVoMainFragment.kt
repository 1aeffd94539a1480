/*
 * Hosts the supply-orders screen, which pairs a ViewPager2 of per-status GarlaVoFragment pages
 * with a three-column tab grid and a navigation bar holding cart, wishlist, search and payments
 * shortcuts. initViews must set the pager adapter's callbacks before attaching it, because
 * createFragment reads them when each page is built. The first page reports banners and a tab
 * index back through those callbacks, and that feeds the tab counts and the hold-order banner.
 * When the factory passes both a status filter and an order type, a UI block covers the screen
 * until a page calls onSelectItem, which shows a one-time coach mark and then lifts the block. Tab
 * changes and shortcut taps are logged both to AnalyticsTracker and through logAnalyticsEvent with
 * JSON-encoded name and parameters.
 */
package app.garlavo

import android.content.Intent
import android.graphics.Typeface
import android.os.Handler
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.o1.dash101.R
import com.o1.shop.ui.activity.cartdetail.CartDetailActivity
import com.o1.shop.ui.mainFeed.MainFeedActivity
import com.o1.shop.ui.search.SearchActivity
import com.o1.shop.ui.wishlist.WishlistActivity
import com.o1.shop.ui.earnings.EarningsActivity
import com.o1.shop.ui.view.CustomAppCompatImageView
import com.o1.shop.utils.common.CartCountListener
import com.melvevia.client.remote.response.garlaVo.OrdersCountForStoreResponse
import com.melvevia.client.remote.response.garlaVo.SupplyOrderBannerInfo
import com.ixneto.dalmedex.CoachMark
import com.ixneto.dalmedex.DalmeDexResponse
import app.callbacks.ActionListener
import app.callbacks.Marker
import app.dalmedex.CoachMarkView
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.logAnalyticsEvent
import app.ui.base.BaseViewModelFragment
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.AppUtils
import garlavo.main.ui.OrderTabAdapter
import app.garlavo.GarlaVoFragment

class GarlaVoMainFragment : BaseViewModelFragment<GarlaVoMainViewModel>(), Marker, ActionListener {


    /**
     * Assigned in initViews after the pager is attached, so the onBannersLoaded callback relies on
     * it being set before the first page reports banners.
     */
    lateinit var orderTabAdapter: OrderTabAdapter
    var pagerAdapter: OrderPagerAdapter? = null
    /**
     * Pager position to open first and to highlight in the tab grid, copied from the factory's
     * tab.tabPosition.
     */
    var initialTab: Int = 0
    /**
     * Reported as the STRIP_CLICKED value ("YES" or "NO") for tab positions 1, 3 and 4.
     */
    var stripClicked: Boolean = false
    var dalmeDex: DalmeDexResponse? = null
    /**
     * Tag index passed to the coach mark builder: 0 or 6, chosen in initViews from orderType and
     * statusFilter.
     */
    var coachMarkTab: Int = 0
    /**
     * Latest banner list from the first page. It is stored even when empty.
     */
    var banners: List<SupplyOrderBannerInfo>? = null
    var showSearchButton: Boolean = true

    /**
     * Empty unless the factory receives a non-null value. Together with orderType, it decides
     * whether the coach-mark flow runs.
     */
    var statusFilter: String = ""
    var orderType: String = ""
    /**
     * Reset in initViews, then cleared by the first onSelectItem call so the coach mark shows once
     * per view setup.
     */
    var coachMarkPending = true
    var coachMarkText = ""
    var coachMarkButton = ""

    // for getting the click events
    inner class OrdersClickListener(val param: Any) : View.OnClickListener {
        /**
         * param picks the action. A View, here the search field, logs only a search-bar click.
         * Anything else is cast to GarlaVoMainFragment, which logs the payments tile and opens
         * EarningsActivity. A param that is neither would throw a ClassCastException.
         */
        override fun onClick(p0: View?) {
            if (param is View) {
                try {
                    val params = HashMap<String, Any>()
                    val analyticsTracker =
                        AnalyticsTracker.getInstance(param.context)
                    analyticsTracker.sendEvent(
                        "SUPPLY_ORDERS_SEARCHBAR_CLICKED",
                        analyticsTracker.buildEventProperties(params), true
                    )

                    val eventNameParam = HashMap<String, Any>()
                    eventNameParam["eventName"] = "SUPPLY_ORDERS_SEARCHBAR_CLICKED"

                    // Each event is reported twice: once through AnalyticsTracker and once as a
                    // pair of JSON strings for the event name and its properties.
                    logAnalyticsEvent(param.context,Gson().toJson(eventNameParam),Gson().toJson(params))

                } catch (exception: Exception) {
                    FirebaseCrashlytics.getInstance()
                        .recordException(exception)
                }
            } else {
                param as GarlaVoMainFragment
                val activity = param.activity

                // The activity is null once the fragment is detached, and then nothing is logged
                // or launched.
                if (activity != null) {
                    // Track the action before launching the activity
                    val trackingParams = HashMap<String, Any>()
                    trackingParams["PAGE_NAME"] = "YOUR_ORDERS"
                    trackingParams["ACTION_NAME"] = "PAYMENTS_TILE"

                    try {
                        val analyticsTracker =
                            AnalyticsTracker.getInstance(activity)
                        analyticsTracker.sendEvent(
                            "USER_PERFORMED_ACTION",
                            analyticsTracker.buildEventProperties(trackingParams),
                            true
                        )
                        val params = HashMap<String, Any>().apply {
                            put("eventName", "USER_PERFORMED_ACTION")
                        }


                        logAnalyticsEvent(activity,Gson().toJson(params),Gson().toJson(trackingParams))

                    } catch (e: Exception) {
                        AnalyticsErrorReporter.reportException(e)
                    }

                    // This is outside the try block, so a failure in analytics does not stop the
                    // navigation to earnings.
                    val intent = Intent(activity, EarningsActivity::class.java)
                    activity.startActivity(intent)
                    }

                }
            }


    }

    /**
     * Builds the view model by hand from the app component's scheduler, disposable container,
     * network service, store preferences and error mapper. The cast requires the component passed
     * in to be a ViewModelFactoryComponent.
     */
    override fun injectDependencies(fragmentComponent: ModuleMarker) {

        val modulesComponent = fragmentComponent as ViewModelFactoryComponent

        val schedulerProvider = modulesComponent.appComponent.schedulerProvider()
        val disposable = modulesComponent.appComponent.compositeDisposable()
        val networkService = modulesComponent.appComponent.networkService()
        val garlaVoRepo = GarlaVoRepository(networkService)
        val userRepo = modulesComponent.appComponent.storePreferencesRepository()
        val networkErrorMapper = modulesComponent.appComponent.networkErrorMapper()
        viewModel = GarlaVoMainViewModel(
            schedulerProvider,
            disposable,
            garlaVoRepo,
            userRepo,
            networkErrorMapper
        )
    }

    /**
     * Records a page view for SUPPLY_ORDERS_PAGE with empty params, pushes it as the source page
     * and sets it as the error reporter's current action. Any failure is reported instead of
     * thrown.
     */
    override fun trackScreen() {

        try {
            pageName = "SUPPLY_ORDERS_PAGE"
            trackingParams = HashMap()
            storePrefs.trackPageView(
                pageName, trackingParams, AnalyticsErrorReporter.label
            )
            storePrefs.pushSourcePageName(pageName)
            AnalyticsErrorReporter.action = pageName
        } catch (exception: Exception) {
            AnalyticsErrorReporter.reportException(exception)

        }

    }

    override fun getLayoutId(): Int {

        return R.layout.fragment_supply_order_main
    }

    override fun observeViewModel() {

        super.observeViewModel()
        // Observed with the fragment as lifecycle owner. Only successful results with non-null
        // data are used, and other states are ignored.
        viewModel.ordersCount.observe(this, androidx.lifecycle.Observer {

            when {

                it.isSuccess -> {
                    val res = it.data as OrdersCountForStoreResponse?
                    res?.let {

                        var returnOrderCountForStore = res.storeReturnOrdersCount

                        // Persists the store's return-order count as a Long so other screens can
                        // read it from shared preferences.
                        viewModel.userRepository.userPreferences.sharedPreferences.edit()
                            .putLong("RETURN_ORDER_COUNT_FOR_STORE_PREF", returnOrderCountForStore)
                            .apply()

                    }
                }
            }
        })
    }

    override fun initViews(view:View) {
        trackScreen()


        // The adapter is created fresh on each initViews, so the callbacks below must be attached
        // before orderPager.adapter is assigned.
        pagerAdapter = OrderPagerAdapter(requireActivity())

        viewModel.fetchOrdersCount()

        pagerAdapter?.onBannersLoaded = {
            // Store the banners and show the order count of each tab
            banners = it
            if (it.isNotEmpty()) {
                // Maps each banner's target tab to its order count. For example, banners (tab 3, 5
                // orders) and (tab 4, 2 orders) give {3=5, 4=2}. A later banner for the same tab
                // overwrites an earlier one.
                val ordersCount: MutableMap<Int, Int> = HashMap()

                for (banner in it) {
                    ordersCount[banner.tabNumberToRedirect] = banner.numberOfOrders
                }
                orderTabAdapter.tabCounts = ordersCount
                orderTabAdapter.notifyDataSetChanged()

            }

        }
        // createFragment asserts this is non-null, so it must be set before the pager requests any
        // page.
        pagerAdapter?.coachMarkListener = this@GarlaVoMainFragment
        // Only the first page receives this callback. Any value above 0 shows the hold-order
        // banner, and 0 or less hides it.
        pagerAdapter?.onTabSelected = {
            val bannerLayout = requireView().findViewById<ConstraintLayout>(R.id.banner_hold_order_layout)
            if (it > 0) {

                bannerLayout.visibility = View.VISIBLE
            } else {
                bannerLayout.visibility = View.GONE
            }

        }

        val orderPager = requireView().findViewById<ViewPager2>(R.id.orderPager)
        orderPager.adapter = pagerAdapter
        // Keeps every status page alive off screen, so the "f"+position fragment lookups used by
        // search find a page for any tab, and the first page's callbacks stay active.
        orderPager.offscreenPageLimit = SupplyOrderStatus.values().size
        orderPager.setCurrentItem(initialTab)

        //----------------------------------------------//
        //---------Order Tab Adapter and listener--------//
        //----------------------------------------------//


        orderTabAdapter = OrderTabAdapter(SupplyOrderStatus.values().toList()) {
            // Tapping a tab only moves the pager. The highlight is then updated by onPageSelected
            // below, keeping grid and pager in step for taps as well as swipes.
            requireView().findViewById<ViewPager2>(R.id.orderPager).currentItem = it
        }
        orderTabAdapter.selectedPosition = initialTab

        val tablayout = requireView().findViewById<RecyclerView>(R.id.tabsLayout)
        tablayout.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        tablayout.adapter = orderTabAdapter

        // handles tab selection logic performed by user
        val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            // Positions 3, 4 and 1 log fixed PAGE_NAME and STATUS values plus STRIP_CLICKED. Every
            // other position logs the status whose tabPosition matches, falling back to "All",
            // under SUPPLY_ORDERS_PAGE. Each branch catches and reports its own analytics
            // failures.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                orderTabAdapter.selectedPosition = position
                orderTabAdapter.notifyDataSetChanged()
                if (position == 3){
                    val context = requireContext()
                    var params =  HashMap<String, Any>()
                    params["PAGE_NAME"] = "ARRIVING_TODAY"
                    params["STATUS"] = "ARRIVING_TODAY"
                    params["STRIP_CLICKED"] = if (!stripClicked) "NO" else "YES"
                    try {
                        val analyticsTracker = AnalyticsTracker.getInstance(context)
                        analyticsTracker.sendEvent(
                            "STATUS_FILTER_TAB_CLICKED",
                            analyticsTracker.buildEventProperties(params), true
                        )

                        val eventNameParam = HashMap<String,Any>()
                        eventNameParam.put("eventName","STATUS_FILTER_TAB_CLICKED")
                        logAnalyticsEvent(context,Gson().toJson(eventNameParam),Gson().toJson(params))


                    } catch (exception: Exception) {
                        AnalyticsErrorReporter.reportException(exception)
                    }
                }else if (position == 4){
                    val context = requireContext()
                    var params =  HashMap<String, Any>()
                    params["PAGE_NAME"] = "DELIVERY_ATTEMPTED_TAB"
                    params["STATUS"] = "DELIVERY_ATTEMPTED"
                    params["STRIP_CLICKED"] = if (!stripClicked) "NO" else "YES"
                    try {
                        val analyticsTracker = AnalyticsTracker.getInstance(context)
                        analyticsTracker.sendEvent(
                            "STATUS_FILTER_TAB_CLICKED",
                            analyticsTracker.buildEventProperties(params), true
                        )

                        val eventNameParam = HashMap<String,Any>()
                        eventNameParam.put("eventName", "STATUS_FILTER_TAB_CLICKED")
                        logAnalyticsEvent(context,Gson().toJson(eventNameParam),Gson().toJson(params))

                    } catch (e: Exception) {
                        AnalyticsErrorReporter.reportException(e)
                    }
                } else if (position == 1){
                    val context = requireContext()
                    var params =  HashMap<String, Any>()
                    params["PAGE_NAME"] = "ORDERED_TAB"
                    params["STATUS"] = "ORDERED"
                    params["STRIP_CLICKED"] = if (!stripClicked) "NO" else "YES"
                    try {
                        val analyticsTracker = AnalyticsTracker.getInstance(context)
                        analyticsTracker.sendEvent(
                            "STATUS_FILTER_TAB_CLICKED",
                            analyticsTracker.buildEventProperties(params), true
                        )
                        val eventNameParam = HashMap<String,Any>()
                        eventNameParam.put("eventName", "STATUS_FILTER_TAB_CLICKED")
                        logAnalyticsEvent(context,Gson().toJson(eventNameParam),Gson().toJson(params))

                    } catch (e: Exception) {
                        AnalyticsErrorReporter.reportException(e)
                    }
                }else{

                            // view is the initViews parameter captured by this callback, not the
                            // fragment's current view.
                            val context = view.context
                            val orderName = SupplyOrderStatus.values()
                                .firstOrNull { it.tabPosition == position }?.tabName ?: "All"
                            try {
                                val params = HashMap<String, Any>()
                                params["STATUS"] = orderName
                                params["PAGE_NAME"] = "SUPPLY_ORDERS_PAGE"
                                val analyticsTracker =
                                    AnalyticsTracker.getInstance(context)
                                analyticsTracker.sendEvent(
                                    "STATUS_FILTER_TAB_CLICKED",
                                    analyticsTracker.buildEventProperties(params), true
                                )


                                val eventNameParam = HashMap<String, Any>()
                                eventNameParam["eventName"] = "STATUS_FILTER_TAB_CLICKED"

                                logAnalyticsEvent(context,Gson().toJson(eventNameParam),Gson().toJson(params))
                            } catch (exception: Exception) {
                                FirebaseCrashlytics.getInstance()
                                    .recordException(exception)
                            }

                        }

            }
        }
        orderPager.registerOnPageChangeCallback(onPageChangeCallback)

        //----------------------------------------------------------------//
        //----SETTING UP VISIBILITY AND CLICK LISTENERS TO THE UI---//
        //---------------------------------------------------------------//
        val navigationBar = requireView().findViewById<View>(R.id.navigationBar)
        navigationBar.findViewById<LinearLayout>(R.id.doubleTitleContainer).visibility = View.GONE
        val titleView = navigationBar.findViewById<TextView>(R.id.singleTitle)

        titleView.text = getString(R.string.your_orders)

        if (showSearchButton) {

            navigationBar.findViewById<ImageView>(R.id.searchButton).visibility = View.GONE
            val backArrow = navigationBar.findViewById<ImageView>(R.id.backArrow)
            backArrow.setOnClickListener { requireActivity().onBackPressed() }
        } else {
            // In this branch the arrow shows the feed menu icon and opens MainFeedActivity instead
            // of going back, and the search icon opens SearchActivity.
            navigationBar.findViewById<ImageView>(R.id.backArrow)
                .setImageDrawable(
                    AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.ic_menu_feed_dark
                    )
                )
            navigationBar.findViewById<TextView>(R.id.singleTitle)

                .setTypeface(null, Typeface.BOLD)
            navigationBar.findViewById<ImageView>(R.id.backArrow).setOnClickListener {

                (requireActivity()).startActivity(
                    Intent(
                        requireContext(),
                        MainFeedActivity::class.java
                    )
                )
            }
            navigationBar.findViewById<ImageView>(R.id.searchButton).setOnClickListener {
                startActivity(Intent(
                    requireContext(),
                    SearchActivity::class.java
                ))
            }
        }

        navigationBar.findViewById<ImageView>(R.id.wishListButton).setOnClickListener {
            startActivity(
                Intent(requireContext(), WishlistActivity::class.java))

        }

        navigationBar.findViewById<ImageView>(R.id.cartButton).setOnClickListener {
            startActivity(Intent(requireContext(), CartDetailActivity::class.java))
        }


        val payment =
            navigationBar.findViewById<CustomAppCompatImageView>(R.id.upcomingPaymentTab)
        payment.visibility =
            View.VISIBLE
        val tvCartCount = requireView().findViewById<TextView>(R.id.tvCartCount)

        // The badge is hidden at zero items and otherwise shows the count, read again from
        // AppUtils for the text.
        if (AppUtils.getCartItems(view.context).size == 0) {
            tvCartCount.visibility = View.GONE
        } else {
            tvCartCount.visibility = View.VISIBLE
            tvCartCount.text = AppUtils.getCartItems(view.context).size.toString()
        }

        // Given the fragment lifecycle, the badge view and a context.
        CartCountListener(lifecycle, tvCartCount, view.context)

        // Both values must be non-empty to start the coach-mark flow. The view_ui_block overlay
        // stays visible until onSelectItem or onCancel hides it.
        if (statusFilter.isNotEmpty() && orderType.isNotEmpty()){
            requireView().findViewById<View>(R.id.view_ui_block).visibility = View.VISIBLE
            coachMarkPending = true

            // Matching ignores case. "Track" always targets tag 0 with the track-shipment text.
            // Any type other than Track or Return uses the details button and cancel-status text.
            if (orderType.equals("Track",ignoreCase = true)){
                coachMarkText = getString(R.string.track_shipment_order)
                coachMarkButton = "trackButton"
                coachMarkTab = 0
            }else if(orderType.equals("Return",ignoreCase = true)){
                coachMarkButton = "trackButton"
                // For a Return order, statusFilter "Return" gives tag 6 with the track-shipment
                // text. Any other filter gives tag 0 with the refund-status text.
                if (statusFilter.equals("Return",ignoreCase = true)){
                    coachMarkTab = 6
                    coachMarkText = getString(R.string.track_shipment_order)

                }else{
                    coachMarkTab = 0
                    coachMarkText = getString(R.string.order_refund_status)

                }
            }else{
                coachMarkText = getString(R.string.order_cancel_status)
                coachMarkButton = "detailsButton"
                coachMarkTab = 0
            }

            // A filter starting with "All", in any case, opens page 0. Every other filter opens
            // page 6. For example, "Return" opens page 6, which matches coachMarkTab 6 above.
            if (statusFilter.startsWith("All",ignoreCase = true)){
                requireView().findViewById<ViewPager2>(R.id.orderPager).setCurrentItem(0)
            }else{
                requireView().findViewById<ViewPager2>(R.id.orderPager).setCurrentItem(6)
            }

        }else{
            requireView().findViewById<View>(R.id.view_ui_block).visibility = View.GONE
            coachMarkPending = false
        }

        // Passing the fragment itself selects the payments-tile branch of OrdersClickListener.
        requireView().findViewById<CustomAppCompatImageView>(R.id.upcomingPaymentTab)
            .setOnClickListener (OrdersClickListener(this))


        // Search the current tab when the keyboard's done action is pressed

        val searchText = requireView().findViewById<EditText>(R.id.garlaVoSearchEditText)
        searchText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // FragmentStateAdapter tags its pages "f" plus the item id, which by default is
                // the position. The cast throws if that page has not been created yet.
                val orderPage = (requireActivity().supportFragmentManager.findFragmentByTag("f" + orderPager.currentItem) as GarlaVoFragment)

                orderPage.searchOrders(requireView().findViewById<EditText>(R.id.garlaVoSearchEditText).text.toString())

            }
            // Returning false leaves the action to the default handling as well, for example
            // closing the keyboard.
            false
        }

        // Search close button handling
        requireView().findViewById<ImageView>(R.id.search_cross_button).setOnClickListener {
            // Clears the field and then searches with an empty query on the current page, which
            // resets its results.
            requireView().findViewById<EditText>(R.id.garlaVoSearchEditText).text.clear()
            val orderPage = (requireActivity().supportFragmentManager.findFragmentByTag("f" + orderPager.currentItem) as GarlaVoFragment)
            orderPage.searchOrders("")
        }

        // Passing a View selects the search-bar analytics branch of OrdersClickListener. It only
        // logs the tap.
        searchText.setOnClickListener(OrdersClickListener(view))

    }


    /**
     * Dismissal needs no work here. Only cancellation hides the UI block.
     */
    override fun onDismiss() {
    }

    /**
     * Called by the pages through the coachMarkListener that the pager adapter hands them. The
     * position argument is not used. The pending flag makes only the first call after initViews do
     * anything.
     */
    override fun onSelectItem(position: Int) {


        if (!coachMarkPending) return
        coachMarkPending = false

        // Show the coach mark after a delay
        Handler().postDelayed({
            // Hide the UI block a while later
           Handler().postDelayed({
               // Checks both the view and the activity, because the fragment may have been
               // detached during the delays.
               if ((view?.findViewById<View>(R.id.view_ui_block)) != null && activity != null) {
                   if (!requireActivity().isFinishing) {
                       requireView().findViewById<View>(R.id.view_ui_block).visibility = View.GONE
                   }
               }
           },3000)
            // Wraps the text and button chosen in initViews into a single CoachMark so the builder
            // can anchor it on the tagged container at coachMarkTab.
            dalmeDex = DalmeDexResponse(
                "",
                null, null,
                arrayListOf(CoachMark("", "", coachMarkText, coachMarkButton))
            )
            // The coach mark appears 2.5 seconds after onSelectItem. The inner post is scheduled
            // at the same moment and runs 3 seconds later, so the block lifts about 5.5 seconds
            // after the call.
            if (activity != null && !requireActivity().isFinishing) {
                val coachMarkView = CoachMarkView.Builder(requireContext())
                    .tagIndex(coachMarkTab)
                    .useTaggedContainer(true)
                    .withResponse(dalmeDex!!)
                    .listener(this).build()
                coachMarkView.show()
            }
        },2500)
    }

    /**
     * Hides the block at once when the coach mark is cancelled. requireView throws if the view has
     * already been destroyed.
     */
    override fun onCancel() {
       requireView().findViewById<View>(R.id.view_ui_block).visibility = View.GONE
    }

    /**
     * Builds one GarlaVoFragment per SupplyOrderStatus value. Only page 0 gets the banner and
     * tab-selected callbacks, and every page shares the same coach-mark listener.
     */
    class OrderPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

        /**
         * Receives an integer from the first page. The host uses it to show the hold-order banner
         * when the value is above 0.
         */
        var onTabSelected: ((Int) -> Unit)? = null
        var onBannersLoaded: ((List<SupplyOrderBannerInfo>) -> Unit)? = null
        var coachMarkListener: Marker? = null
        /**
         * Looks up the status whose tabPosition equals the position and falls back to ALL when
         * none matches. The non-null assertion throws if coachMarkListener was never set.
         */
        override fun createFragment(position: Int): Fragment {
            val orderStatus =
                SupplyOrderStatus.values().firstOrNull { it.tabPosition == position }
                    ?: SupplyOrderStatus.ALL
            val fragment = if (position == 0)
                GarlaVoFragment.newInstance(
                    orderStatus,
                    onBannersLoaded,
                    onTabSelected,
                    null
                )
            else
                GarlaVoFragment.newInstance(
                    orderStatus,
                    null,
                    null,
                    null
                )
            fragment.coachMarkListener = coachMarkListener!!
            return fragment
        }

        /**
         * One page per status value, matching offscreenPageLimit and the tab grid's item list.
         */
        override fun getItemCount(): Int = SupplyOrderStatus.values().size
    }

    companion object Factory{
        /**
         * Null statusFilter or orderType leaves the field empty, which turns off the coach-mark
         * overlay. tab only sets the first page shown.
         */
        fun newInstance(
            tab: SupplyOrderStatus,
            statusFilter: String?,
            orderType: String?,
            showSearchButton: Boolean
        ): GarlaVoMainFragment {

            return GarlaVoMainFragment().also { fragment ->
                fragment.showSearchButton = showSearchButton
                fragment.initialTab = tab.tabPosition
                // Passing status filter to change which cta has to be shown on fragment creation
                if (statusFilter != null) fragment.statusFilter = statusFilter
                if (orderType != null) fragment.orderType = orderType

            }
        }
    }

}
