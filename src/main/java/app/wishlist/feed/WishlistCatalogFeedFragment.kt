/*
 * Shows the user's wishlist catalogs as a paged list backed by WishlistCatalogFeedViewModel.
 * injectDependencies must run first, because it builds the view model, layout manager and adapter
 * that initViews and the observers rely on. initViews asks for the first page, and
 * WishlistScrollListener requests later pages when the last row comes into view. Both results
 * arrive through catalogsLiveData, whose observer either replaces or appends adapter rows
 * depending on shouldReload. Visible item ranges go to ThrottleUtility on setup and on every
 * scroll, and becoming the visible menu page reloads the first page.
 */
package app.wishlist.feed

import android.content.Intent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.catalog.data.PopularCatalogsRepository
import app.catalog.feed.CatalogFeedAdapter
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.LambdaFactory
import app.factory.ProviderFactories
import app.ui.base.BaseViewModelFragment
import app.util.AnalyticsTracker
import app.util.AnalyticsErrorReporter
import app.util.AppUtils
import app.util.FeedUtils
import app.util.ViewModelFactory
import app.ui.decor.CatalogItemListener
import app.ui.decor.FeedAdapter
import app.ui.decor.FeedEvent
import app.ui.decor.Resource
import app.ui.decor.WishListIconListener
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import com.o1.dash101.R
import com.o1.shop.ui.mainFeed.MainFeedActivity
import com.o1.shop.ui.view.CustomTextView
import com.o1.shop.utils.common.ThrottleUtility
import com.o1.shop.utils.common.WishlistEventListener
import java.util.HashMap
import io.reactivex.disposables.CompositeDisposable

class WishlistCatalogFeedFragment : BaseViewModelFragment<WishlistCatalogFeedViewModel>(), CatalogItemListener, WishListIconListener {

    companion object
    /**
     * True means the next non-empty page replaces the adapter rows. The scroll listener sets it
     * false before requesting more so that later pages append, and setMenuVisibility sets it back
     * to true.
     */
    private var shouldReload = true
    /**
     * When true, the next time the fragment becomes the visible menu page it skips one reload, and
     * setMenuVisibility then clears it.
     */
    var skipRefresh: Boolean = false
    lateinit var wishlistCatalogsAdapter: CatalogFeedAdapter
    lateinit var linearLayoutManager: LinearLayoutManager
    private var throttleUtility: ThrottleUtility? = null
    /**
     * Copied into the adapter's lastUpdated before each non-empty page is added.
     */
    var cachedTimestamp: Long = 0L
    // Set by the screen that hosts this feed: the wishlist screen shows the whole wishlist (catalog id 0).
    var isWishlistFeed: Boolean = false
    var catalogId: Long = 0L

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        // Throws ClassCastException unless the component is a ViewModelFactoryComponent.
        // Everything built here, including the lateinit adapter and layout manager, must exist
        // before initViews runs.
        fragmentComponent as ViewModelFactoryComponent
        val module1 = fragmentComponent.fragmentModule
        val schedulerProvider: SchedulerProvider = fragmentComponent.appComponent.schedulerProvider()
        val compositeDisposable: CompositeDisposable = fragmentComponent.appComponent.compositeDisposable()

        val networkHelper:NetworkErrorMapper = fragmentComponent.appComponent.networkHelper()
        val api = fragmentComponent.appComponent.networkService()
        val wishlistCatalogRepository = PopularCatalogsRepository(api)
        val userRepository = fragmentComponent.appComponent.userRepository()
        val impressionRepository = fragmentComponent.appComponent.impressionRepository()

        val factory = LambdaFactory(schedulerProvider, compositeDisposable,
            networkHelper, wishlistCatalogRepository, userRepository, impressionRepository)

        val modelFactory: ViewModelFactory<WishlistCatalogFeedViewModel> = ViewModelFactory(WishlistCatalogFeedViewModel::class, factory)
        // The provider is scoped to the fragment taken from the fragment module, so that owner
        // gets the same view model instance back across configuration changes.
        viewModel  = ViewModelProvider(module1.fragment, modelFactory).get(WishlistCatalogFeedViewModel::class.java)

        linearLayoutManager = ProviderFactories.createFragmentLayoutManager(fragmentComponent.fragmentModule)
        wishlistCatalogsAdapter =ProviderFactories.createFragmentLifecycleEvents(fragmentComponent.fragmentModule)
    }

    /**
     * Sends a local broadcast carrying the added or removed flag, and nothing is sent while the
     * fragment has no context.
     */
    fun broadcastWishlistClick(addedToWishlist: Boolean) {
        val intent: Intent = Intent("EVENT_WISHLIST_CLICK")
        intent.putExtra("addedToWishList", addedToWishlist)
        context?.let {
            LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
        }
    }

    override fun  observeViewModel() {
        super.observeViewModel()
        viewModel.loadingState.observe(this, Observer {
            it?.let {
                requireView().findViewById<ProgressBar>(R.id.loadingProgressWishlist).visibility = if (it) View.VISIBLE else View.GONE
            }
        })

        viewModel.catalogsLiveData.observe(this, Observer {
            it?.let {
                // Data is a Pair of the page's offset and its catalogs, and a resource whose data
                // is null changes nothing.
                it.data?.let{
                    if(it.second.isNotEmpty())
                    {
                        requireView().findViewById<View>(R.id.layoutEmptyWishlist).visibility = View.GONE
                        requireView().findViewById<RecyclerView>(R.id.wishlistRecyclerView).visibility = View.VISIBLE

                        // On a first-page load the old rows are cleared, so the list is replaced
                        // instead of duplicated.
                        if(shouldReload){
                            wishlistCatalogsAdapter.clearItems()
                        }

                        wishlistCatalogsAdapter.wishlistListener = this
                        wishlistCatalogsAdapter.lastUpdated = cachedTimestamp
                        wishlistCatalogsAdapter.addItems(it.second)
                    }
                    else if(it.first == 0){
                        requireView().findViewById<View>(R.id.layoutEmptyWishlist).visibility = View.VISIBLE
                        requireView().findViewById<RecyclerView>(R.id.wishlistRecyclerView).visibility = View.GONE
                    }
                }
            }
        })

    }


    override fun initViews(view : View) {
        throttleUtility = ThrottleUtility(lifecycle, viewModel)
        // The class name becomes the view model's feedKey.
        viewModel.setCurrentClassName("WISHLIST_FEED")
        viewModel.loadFirstPage()
        // Constructed with the lifecycle, the adapter and this fragment as listener, and its
        // reference is not kept here.
        WishlistEventListener(lifecycle, this, wishlistCatalogsAdapter, context, this)

        val wishlistCatalogsRecyclerView: RecyclerView = requireView().findViewById(R.id.wishlistRecyclerView)
        wishlistCatalogsRecyclerView.layoutManager = linearLayoutManager
        wishlistCatalogsAdapter.setPageName("WISHLIST_FEED")
        wishlistCatalogsRecyclerView.adapter = wishlistCatalogsAdapter
        // Publishes the initial visible range; the list has not been laid out yet, so both
        // positions can be RecyclerView.NO_POSITION.
        val wishListFeedEventBuilder: FeedEvent.VisibleState = FeedEvent.VisibleState(linearLayoutManager.findFirstCompletelyVisibleItemPosition(),
            linearLayoutManager.findLastCompletelyVisibleItemPosition())
        throttleUtility!!.publishVisibleState(wishListFeedEventBuilder)
        wishlistCatalogsRecyclerView.addOnScrollListener(WishlistScrollListener(wishlistCatalogsRecyclerView, this))

        requireView().findViewById<AppCompatImageView>(R.id.scrollToTop).setOnClickListener(
            object : View.OnClickListener{
                override fun onClick(view: View?) {
                    // Jumps to the first row and hides the button, and the scroll listener shows
                    // it again once the last visible row is past position 2.
                    requireView().findViewById<RecyclerView>(R.id.wishlistRecyclerView).scrollToPosition(0)
                    requireView().findViewById<AppCompatImageView>(R.id.scrollToTop).visibility = View.GONE
                }
            }
        )

        requireView().findViewById<CustomTextView>(R.id.buttonExploreWishlistEmpty).setOnClickListener(
            object : View.OnClickListener{
                override fun onClick(v: View?) {
                    val context = view.context
                    val textView = requireView().findViewById<CustomTextView>(R.id.buttonExploreWishlistEmpty)

                    val viewHoldingParentName = WishlistCatalogFeedFragment::class.java.simpleName
                    // Analytics failures are reported and swallowed, so the navigation below still
                    // runs.
                    try {
                        val resourceId = textView.id
                        val buttonName = context.resources.getResourceEntryName(resourceId)
                        val hashMap = HashMap<String, Any>()
                        hashMap["EMPTY_WISHLIST_EXPLORE_CATALOGS_CLICKED"] = "EMPTY_WISHLIST_EXPLORE_CATALOGS_CLICKED"
                        hashMap["VIEW_RESOURCE_ID"] = buttonName
                        hashMap["VIEW_TYPE"] = "TEXT_VIEW"
                        hashMap["VIEW_HOLDING_PARENT_NAME"] = viewHoldingParentName

                        val mixPanelAnalyticsTracker = AnalyticsTracker.getInstance(context)
                        mixPanelAnalyticsTracker.sendEvent("EMPTY_WISHLIST_EXPLORE_CATALOGS_CLICKED",
                            mixPanelAnalyticsTracker.buildEventProperties(hashMap),
                            true)
                    } catch (e: Exception) {
                        AnalyticsErrorReporter.reportException(e)
                    }

                    // Opens the main feed and finishes the hosting activity, which removes it from
                    // the back stack.
                    requireActivity().startActivity(MainFeedActivity.Intents.createFeedIntent(view.context))
                    requireActivity().finish()
                }
            }
        )
    }

    /**
     * Plays the scale animation only when the icon was not clicked into the wishlist and the
     * button view exists. The heart shows red while the animation runs and returns to the plain
     * icon when it ends.
     */
    override fun onWishListIconChanged(isWishlistClicked: Boolean) {
        val animationListener = object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {
                wishListButton!!.setImageDrawable(AppUtils.getCompatDrawable(R.drawable.ic_heart_red, activity))
            }

            override fun onAnimationEnd(animation: Animation) {
                wishListButton!!.setImageDrawable(AppUtils.getCompatDrawable(R.drawable.ic_heart, activity))
            }

            override fun onAnimationRepeat(animation: Animation) {}
        }

        val animation: Animation = AnimationUtils.loadAnimation(activity, R.anim.scale_animation)
        animation.setAnimationListener(animationListener)

        val buttonWishlist = wishListButton
        if (!isWishlistClicked && buttonWishlist != null) {
            buttonWishlist.startAnimation(animation)
        }
    }

    // Null while the fragment has no view
    private val wishListButton: ImageView?
        get() {
            return view?.findViewById(R.id.wishListButton)
        }

    override fun onResume() {
        super.onResume()
        val buttonWishlist = wishListButton
        // Stops any animation left running on the heart button when the screen returns.
        buttonWishlist?.clearAnimation()
    }

    override fun updateCatalogWishlist(catalogId: String, feedAdapter: FeedAdapter, isWishListIconChanged: WishListIconListener,
                                    shouldReload:Boolean) {
        // Delegates the per-item wishlist refresh to FeedUtils, using the adapter and listener the
        // caller supplies.
        FeedUtils.refreshFeedItem(catalogId, feedAdapter, isWishListIconChanged, shouldReload)
    }

    override fun trackScreen() {

    }

    /**
     * Drives pagination and the scroll-to-top button from scroll events, reading state through the
     * fragment passed in, which initViews sets to this same fragment.
     */
    inner class WishlistScrollListener(val view: RecyclerView, private val fragment: WishlistCatalogFeedFragment) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            this@WishlistScrollListener.view.layoutManager?.let {
                val layoutManager = it as LinearLayoutManager
                val totalItemCount = layoutManager.itemCount
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                // True when the last item is in view, for example 10 items with last visible
                // position 9. An empty list never triggers a request.
                if (totalItemCount > 0 && totalItemCount == lastVisibleItem + 1) {
                    // Marks the coming result as an append, so the observer keeps the existing
                    // rows.
                    fragment.shouldReload = false
                    val viewModel = fragment.viewModel
                    // Requests the next page unless one is already loading or the last page was short
                    if (viewModel.catalogsLiveData.value != null) {
                        if (!viewModel.catalogsLiveData.value!!.isLoading && viewModel.hasMorePages) {
                            // This loading resource is what the isLoading check above reads on
                            // later scroll events.
                            viewModel.catalogsLiveData.postValue(Resource.loading())
                            // Requires a non-null user id. The page consumer posts the result and
                            // advances offset, and the error consumer passes failures to
                            // handleError.
                            viewModel.compositeDisposable.add(viewModel.wishlistCatalogRepository.networkService
                                .doGetWishlistCatalogsListCall(viewModel.userRepository.getUserId()!!, viewModel.pageSize, viewModel.offset)
                                .subscribeOn(viewModel.schedulerProvider.getIoScheduler())
                                .observeOn(viewModel.schedulerProvider.getMainScheduler())
                                .subscribe(WishlistPageConsumer(viewModel), WishlistErrorConsumer(viewModel)))
                        }
                    }
                }
                val scrollToTop = fragment.requireView().findViewById<ImageView>(R.id.scrollToTop)
                // The button stays hidden while the last visible position is 2 or lower; for
                // example, 2 hides it and 3 shows it.
                scrollToTop.visibility = if (layoutManager.findLastVisibleItemPosition() <= 2) View.GONE else View.VISIBLE
            }
            fragment.wishlistCatalogsAdapter.hideTooltips()
            val wishListFeedEventBuilder = FeedEvent.VisibleState(fragment.linearLayoutManager.findFirstCompletelyVisibleItemPosition(),
                fragment.linearLayoutManager.findLastCompletelyVisibleItemPosition())
            // Every scroll event publishes the completely visible range to the throttle, even when
            // the layout manager is null.
            fragment.throttleUtility?.publishVisibleState(wishListFeedEventBuilder)
        }
    }
    /**
     * Becoming the visible menu page restores replace mode and reloads the first page, unless
     * skipRefresh asks to skip exactly one reload.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (menuVisible) {
            shouldReload = true
            if(!skipRefresh)
                viewModel.loadFirstPage()
            skipRefresh = false
        }
    }

    override fun getLayoutId() = R.layout.fragment_wishlist_feed

}
