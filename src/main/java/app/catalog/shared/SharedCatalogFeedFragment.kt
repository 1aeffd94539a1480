/*
 * Shows a paged list of shared catalogs from SharedCatalogsViewModel, adding each loaded page to a
 * CatalogFeedAdapter inside a RecyclerView. injectDependencies builds the view model, layout
 * manager and adapter, which initViews then wires into the list, the navigation bar and the click
 * handlers, so it has to run first. Pages flow from the view model's catalogsLiveData into the
 * adapter, and FeedScrollListener asks for the next page when the last row comes into view while
 * loading is false. A local broadcast handled by RefreshReceiver empties the list and restarts
 * paging from offset 0, and errorLiveData carries the BRC flag and username that show or hide the
 * BRC label.
 */
package app.catalog.shared

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.o1.dash101.R
import com.o1.shop.ui.mainFeed.MainFeedActivity
import com.o1.shop.ui.view.CustomAppCompatImageView
import com.o1.shop.ui.view.CustomTextView
import com.o1.shop.utils.common.CartCountListener
import com.o1.shop.utils.common.ThrottleUtility
import com.o1.shop.utils.common.WishlistEventListener

import app.core.bundle.UiUtils
import app.catalog.data.PaymentRemoteSource
import app.catalog.feed.CatalogFeedAdapter
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.CartListFactory
import app.factory.ProviderFactories
import app.factory.logAnalyticsEvent
import app.ui.base.BaseViewModelFragment
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.AppUtils
import app.ui.decor.CatalogItemListener
import app.ui.decor.FeedAdapter
import app.ui.decor.FeedEvent
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import app.ui.decor.WishListIconListener
import app.util.FeedUtils
import app.util.ViewModelFactory

import unnamed.SearchCatalogClickListener
import unnamed.ToolbarClickListener

import com.google.gson.Gson
import com.ixneto.catalogs.Catalog

class SharedCatalogFeedFragment : BaseViewModelFragment<SharedCatalogsViewModel>(), CatalogItemListener,
    WishListIconListener {

    companion object {
        /**
         * Pushes the page name to the tracker; a null fragment passes a null context to
         * getInstance.
         */
        fun logSharedFeedScreen(fragment :SharedCatalogFeedFragment?) {
            AnalyticsTracker.getInstance(fragment?.context).pushSourcePageName("SHARED_FEED")
        }
    }

    /**
     * Assigns viewModel, layoutManager and sharedCatalogsAdapter; initViews and the listeners read
     * these lateinit fields, so reading them before this runs throws
     * UninitializedPropertyAccessException.
     */
    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        // The cast throws ClassCastException if the component passed in is not a
        // ViewModelFactoryComponent.
        val component = fragmentComponent as ViewModelFactoryComponent
        val fragmentModule = component.fragmentModule

        val schedulerProvider = component.appComponent.schedulerProvider()
        val compositeDisposable = component.appComponent.compositeDisposable()
        val networkErrorMapper = component.appComponent.networkErrorMapper()
        val networkService = component.appComponent.networkService()
        val repository = PaymentRemoteSource(networkService)
        val userRepository = component.appComponent.storePreferencesRepository()
        val impressionRepository = component.appComponent.impressionRepository()

        // Scoping the provider to fragmentModule.fragment returns the same view model instance for
        // that owner, so loaded pages and paging state outlive recreation of the view.
        viewModel = ViewModelProvider(fragmentModule.fragment, ViewModelFactory(
            SharedCatalogsViewModel::class,
            CartListFactory(
                schedulerProvider,
                compositeDisposable,
                networkErrorMapper,
                repository,
                userRepository,
                impressionRepository
            )
        )
        ).get(SharedCatalogsViewModel::class.java)
        layoutManager = ProviderFactories.createFragmentLayoutManager(fragmentModule)
        sharedCatalogsAdapter = ProviderFactories.createFragmentLifecycleEvents(fragmentModule)
    }

    /**
     * Registered in initViews and unregistered in onDestroy, so the refresh broadcast reaches this
     * fragment only between those two calls.
     */
    private val refreshReceiver = RefreshReceiver()

    /**
     * Passed to ButtonClickListener as mode 0, the scroll-to-top action.
     */
    private val INITIAL_POSITION = 0

    lateinit var sharedCatalogsAdapter: CatalogFeedAdapter

    lateinit var layoutManager: LinearLayoutManager

    var throttleUtility: ThrottleUtility? = null

    /**
     * Becomes true after the first non-empty page; from then on an empty page, such as the one
     * RefreshReceiver posts, no longer shows the empty-state layout.
     */
    var hasLoadedItems = false
    /**
     * Read only in initViews, so it has to be set before the view is created to take effect.
     */
    var showNavigationBar = true

    override fun getLayoutId(): Int {
        return R.layout.fragment_shared_catalog_feed
    }

    override fun initViews(view: View) {
        AnalyticsTracker.getInstance(context).pushSourceRealEstate("SHARED_CATALOGS")

        LocalBroadcastManager.getInstance(view.context).registerReceiver(
            refreshReceiver,
            IntentFilter("refreshFeedAction")
        )

        // The navigation bar stays hidden when showNavigationBar is false, but it is still wired
        // up below.
        requireView().findViewById<View>(R.id.navigationBar).visibility =
            if (showNavigationBar) View.VISIBLE else View.GONE

        setupNavBar(requireView().findViewById<View>(R.id.navigationBar))

        val cartListener = CartCountListener(
            lifecycle,
            requireView().findViewById<View>(R.id.navigationBar).findViewById<TextView>(R.id.tvCartCount),
            requireView().findViewById<View>(R.id.navigationBar).context
        )

        throttleUtility = ThrottleUtility(lifecycle, viewModel)
        // Set here, before any scroll can trigger requestNextPage, so every page request made from
        // this screen carries the shared-feed key.
        viewModel.feedKeyOverride = "SHARED_CATALOG_FEED"

        val wishlistEventListener = WishlistEventListener(
            lifecycle,
            this,
            sharedCatalogsAdapter,
            context,
            this
        )

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.feedRecyclerView)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = sharedCatalogsAdapter
        sharedCatalogsAdapter.pageName = "SHARED_CATALOG_FEED"

        // Before the first layout pass the list may have no children, in which case both positions
        // are -1 (RecyclerView.NO_POSITION); this still publishes an initial visible state.
        val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
        val visibleState = FeedEvent.VisibleState(firstVisibleItemPosition, lastVisibleItemPosition)
        throttleUtility!!.publishVisibleState(visibleState)

        recyclerView.addOnScrollListener(FeedScrollListener(recyclerView, this))

        requireView().findViewById<AppCompatImageView>(R.id.scrollToTop)
            .setOnClickListener(ButtonClickListener(INITIAL_POSITION, this))

        requireView().findViewById<CustomTextView>(R.id.buttonExploreCatalogsEmpty).setOnClickListener {
            requireActivity().startActivity(MainFeedActivity.Intents.createFeedIntent(view.context))
            requireActivity().finish()
        }

        requireView().findViewById<CustomAppCompatImageView>(R.id.civ_brc_cancel)
            .setOnClickListener(ButtonClickListener(1, this))

        // A null flag or username from the repository is treated as false or an empty string.
        val isFromBrc: Boolean = viewModel.userRepository.isFromBrc() ?: false
        val brcUsername: String = viewModel.userRepository.getBrcUsername() ?: ""
        // errorLiveData carries the BRC flag and username as a Pair, which the observer in
        // observeViewModel uses to show or hide the BRC label.
        viewModel.errorLiveData.postValue(Pair(isFromBrc, brcUsername))
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.loadingLiveData.observe(this, Observer<Any>(fun(it: Any?) {
            // A null value is ignored, so the progress bar keeps its last visibility.
            val isLoading = it as Boolean? ?: return
            requireView().findViewById<ProgressBar>(R.id.loadingProgress).visibility = if (isLoading) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }))

        viewModel.catalogsLiveData.observe(this, Observer<Any>(fun(it: Any?) {
            // A resource with null data is skipped entirely; only a list, even an empty one,
            // changes the UI.
            val catalogResource = it as Resource<List<Catalog>?>? ?: return
            val items = catalogResource.data ?: return
            // An empty list shows the empty-state layout only while nothing has been loaded yet.
            // For example, a first page of 0 items shows it, but an empty page after a page of 10
            // leaves the list as it is.
            if (items.isEmpty()) {
                if (!hasLoadedItems) {
                    requireView().findViewById<View>(R.id.layoutEmptyWishlist).visibility = View.VISIBLE
                    requireView().findViewById<AppCompatImageView>(R.id.scrollToTop).visibility = View.GONE
                }
            } else {
                hasLoadedItems = true
                requireView().findViewById<View>(R.id.layoutEmptyWishlist).visibility = View.GONE
                // Pages are appended with addItems, not replaced, so each successful request adds
                // to the rows already shown.
                sharedCatalogsAdapter.addItems(items)
            }
        }))

        viewModel.errorLiveData.observe(this, Observer<Any>(fun(it: Any?) {
            // Unchecked cast: any value other than a Pair posted to errorLiveData throws
            // ClassCastException here.
            val (isFromBrc, username) = it as Pair<Boolean, String>
            if (isFromBrc) {
                requireView().findViewById<View>(R.id.brcLabel).visibility = View.VISIBLE
                requireView().findViewById<CustomTextView>(R.id.ctv_brc_username).text =
                    getString(R.string.brc_label_username, username)
            } else {
                requireView().findViewById<View>(R.id.brcLabel).visibility = View.GONE
                // Redraws every row once the BRC label is hidden.
                sharedCatalogsAdapter.notifyDataSetChanged()
            }
        }))
    }

    /**
     * requireView is the navigation-bar view passed in from initViews, not the fragment root.
     */
    private fun setupNavBar(requireView: View) {
        // The wishlist and search buttons share SearchCatalogClickListener and are told apart only
        // by the first argument, 0 or 1; the toolbar buttons likewise use ToolbarClickListener
        // with 0 and 1.
        requireView.findViewById<ImageView>(R.id.wishListButton)
            .setOnClickListener(SearchCatalogClickListener(0, this))

        requireView.findViewById<ImageView>(R.id.cartButton)
            .setOnClickListener(ToolbarClickListener(0, requireView, this))

        requireView.findViewById<ImageView>(R.id.searchButton)
            .setOnClickListener(SearchCatalogClickListener(1, this))

        requireView.findViewById<ImageView>(R.id.backArrow).
            setOnClickListener(ToolbarClickListener(1, requireView, this))

        (UiUtils.showLayoutAndFindChild(requireView.findViewById<LinearLayout>(R.id.doubleTitleContainer),
            "doubleTitleContainer", View.GONE, requireView, R.id.singleTitle) as TextView).text = getString(R.string.CATALOGFEED_sharedCatalogs)
        requireView.findViewById<TextView>(R.id.singleTitle).setTypeface(null, Typeface.BOLD)

        requireView.findViewById<ImageView>(R.id.backArrow)
            .setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_menu_feed_dark))
        requireView.setBackgroundColor(ContextCompat.getColor(requireView.context, R.color.white))

        // With zero cart items the count badge is hidden; otherwise it is shown with the count,
        // for example "3" for three items.
        if (AppUtils.getCartItems(requireView.context).size == 0) {
            requireView.findViewById<TextView>(R.id.tvCartCount).visibility = View.GONE
        } else {
            (UiUtils.showTextAndFindChild(requireView.findViewById<TextView>(R.id.tvCartCount),
            "tvCartCount", View.VISIBLE, requireView, R.id.tvCartCount) as TextView).text =
                AppUtils.getCartItems(requireView.context).size.toString()
        }
    }

    // Mode 0 scrolls the feed back to the top, mode 1 dismisses the BRC label.
    class ButtonClickListener(val adapterPosition: Int, private val fragment: SharedCatalogFeedFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            // Any value other than 0 or 1 throws NullPointerException when clicked.
            when (adapterPosition) {
                0 -> {
                    (fragment.requireView().findViewById<RecyclerView>(R.id.feedRecyclerView)).scrollToPosition(0)
                    fragment.requireView().findViewById<AppCompatImageView>(R.id.scrollToTop).visibility = View.GONE
                }
                1 -> {
                    // The state is reset before the analytics event, so a failure while logging
                    // cannot stop the label from being dismissed.
                    fragment.viewModel.resetState()
                    // The event is logged only while the fragment still has a context.
                    fragment.context?.let {
                        val eventProperty = HashMap<String, Any>()
                        eventProperty["VIEW_NAME"] = "BRC_CANCEL_CROSS"
                        eventProperty["VIEW_TYPE"] = "IMAGE_VIEW"

                        try {
                            val builder = AnalyticsTracker.getInstance(it)
                            val eventProperties = builder.buildEventProperties(eventProperty)
                            // The same click is recorded twice: through the tracker, and through
                            // logAnalyticsEvent as JSON of the event name and the property map.
                            builder.sendEvent("USER_CLICKED_VIEW", eventProperties, true)

                            val logEventProperty = hashMapOf(
                                "eventName" to "USER_CLICKED_VIEW"
                            )
                            logAnalyticsEvent(it, Gson().toJson(logEventProperty), Gson().toJson(eventProperty))
                        } catch (throwable: Exception) {
                            // Analytics failures are reported and swallowed, so the click never
                            // crashes the screen.
                            AnalyticsErrorReporter.reportException(throwable)
                        }
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }

    class FeedScrollListener(private val view: RecyclerView, private val fragment: SharedCatalogFeedFragment) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            view.layoutManager?.let {
                val linearLayoutManager = (it as LinearLayoutManager)
                // The next page is requested when the last visible row is the final item. For
                // example, with 20 items and last visible position 19, 19 + 1 == 20 matches.
                if (linearLayoutManager.itemCount > 0 && linearLayoutManager.itemCount == linearLayoutManager.findLastVisibleItemPosition() + 1) {
                    // A null loading value, meaning nothing has been posted yet, blocks paging
                    // just as true does; paging also stops once hasMoreItems is false.
                    if (fragment.viewModel.loadingLiveData.value != null && !fragment.viewModel.loadingLiveData.value!! && fragment.viewModel.hasMoreItems) {
                        fragment.viewModel.requestNextPage()
                    }
                }
                // The scroll-to-top button appears once the last visible position passes 2, that
                // is, when the fourth row (index 3) is on screen.
                fragment.requireView().findViewById<AppCompatImageView>(R.id.scrollToTop).visibility = if (linearLayoutManager.findLastVisibleItemPosition() > 2) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            fragment.sharedCatalogsAdapter.hideTooltips()

            val firstVisibleItemPosition = fragment.layoutManager.findFirstCompletelyVisibleItemPosition()
            val lastVisibleItemPosition = fragment.layoutManager.findLastCompletelyVisibleItemPosition()
            val visibleState = FeedEvent.VisibleState(firstVisibleItemPosition, lastVisibleItemPosition)
            // The safe call skips publishing if initViews has not created the throttle yet.
            fragment.throttleUtility?.publishVisibleState(visibleState)
        }
    }

    override fun updateCatalogWishlist(
        catalogId: String,
        feedAdapter: FeedAdapter,
        isWishListIconChanged: WishListIconListener,
        shouldLog: Boolean
    ) {
        // Delegates the single-item refresh to FeedUtils with the arguments unchanged.
        FeedUtils.refreshFeedItem(catalogId, feedAdapter, isWishListIconChanged, shouldLog)
    }

    override fun onWishListIconChanged(toAdd: Boolean) {
        // The listener shows the red heart when the animation starts and restores the plain heart
        // when it ends.
        val animation = AnimationUtils.loadAnimation(activity, R.anim.scale_animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                val wishListIcon = requireView().findViewById<ImageView>(R.id.wishListButton)
                wishListIcon.setImageDrawable(
                    AppUtils.getCompatDrawable(
                        R.drawable.ic_heart,
                        activity
                    )
                )
            }

            override fun onAnimationStart(animation: Animation) {
                val wishListIcon = requireView().findViewById<ImageView>(R.id.wishListButton)
                wishListIcon.setImageDrawable(
                    AppUtils.getCompatDrawable(
                        R.drawable.ic_heart_red,
                        activity
                    )
                )
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initViews; the cast throws if the fragment is no longer
        // attached to an activity.
        LocalBroadcastManager.getInstance(activity as Context).unregisterReceiver(refreshReceiver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Stops any heart animation left running when the screen was left.
        view?.findViewById<ImageView>(R.id.wishListButton)?.clearAnimation()
        // The null check only confirms the view exists; the label is reset when the user is no
        // longer from BRC.
        if (view?.findViewById<View>(R.id.brcLabel) != null) {
            // The !! means isFromBrc must be non-null here, since !! throws on null.
            if (!viewModel.userRepository.isFromBrc()!!) {
                viewModel.resetState()
            }
        }
    }

    override fun trackScreen() {
    }


    // Clears the feed and reloads it from the first page.
    inner class RefreshReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The adapter's list is cleared directly because addItems only appends, so without
            // this the reloaded pages would follow the old rows.
            sharedCatalogsAdapter.catalogs.clear()
            // Setting loading to true first means FeedScrollListener, which only pages while
            // loading is false, cannot start a second request during the reload.
            viewModel.loadingLiveData.postValue(true)
            viewModel.hasMoreItems = true
            // An empty SUCCESS resource adds nothing in the catalogs observer; after earlier items
            // it also leaves the empty-state layout hidden, because hasLoadedItems stays true.
            viewModel.catalogsLiveData.postValue(Resource(ResourceStatus.SUCCESS, emptyList()))
            // The offset has to be back at 0 before requestNextPage so the reload starts from the
            // first page.
            viewModel.offset = 0
            viewModel.requestNextPage()
        }
    }

}
