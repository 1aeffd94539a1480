/*
 * Shows one wholesaler's catalog feed and loads it page by page. injectDependencies builds the
 * WholesalerFeedViewModel and takes the layout manager and adapter from the fragment module.
 * observeViewModel binds the loading and feed LiveData to the progress bar and adapter, reads the
 * wholesaler id and store name from the arguments and requests the first page. initViews sets up
 * the toolbar, list and analytics, and dereferences those fields directly, so they must already be
 * set. A scroll listener requests the next page when the last row shows and nothing is loading,
 * and publishes the visible range to ThrottleUtility.
 */
package app.wholesaler.feed

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.catalog.data.LeafCategoryRepository
import app.catalog.feed.CatalogFeedAdapter
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.ZetaFactory
import app.factory.logAnalyticsEvent
import app.factory.bold
import app.ui.base.BaseViewModelFragment
import app.util.AnalyticsTracker
import app.util.AppUtils
import app.util.FeedUtils
import app.util.ViewModelFactory
import app.ui.decor.CatalogItemListener
import app.ui.decor.FeedAdapter
import app.ui.decor.FeedEvent
import app.ui.decor.WishListIconListener
import com.google.gson.Gson
import com.o1.dash101.R
import com.o1.shop.utils.common.CartCountListener
import com.o1.shop.utils.common.ThrottleUtility
import com.o1.shop.utils.common.WishlistEventListener
import kotlinx.android.synthetic.main.fragment_wholesaler_feed.*
import kotlinx.android.synthetic.main.fragment_wholesaler_feed.view.*
import unnamed.ToolbarIconClickListener

class WholesalerFeedFragment : BaseViewModelFragment<WholesalerFeedViewModel>(), CatalogItemListener, WishListIconListener {

    lateinit var wholesalerFeedAdapter: CatalogFeedAdapter
    var throttleUtility: ThrottleUtility? = null
    lateinit var linearLayoutManager: LinearLayoutManager
    var wholesalerId: Long? = null
    var wholesalerStoreName: String? = null

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        fragmentComponent as ViewModelFactoryComponent
        fragmentComponent.run {
            // A ViewModelProvider keyed to the fragment returns the existing
            // WholesalerFeedViewModel if that owner already has one, so the factory and its new
            // LeafCategoryRepository are only used the first time.
            viewModel = ViewModelProvider(
                    fragmentModule.fragment,
                    ViewModelFactory(WholesalerFeedViewModel::class, ZetaFactory(
                            schedulerProvider = appComponent.schedulerProvider(),
                            compositeDisposable = appComponent.compositeDisposable(),
                            networkHelper = appComponent.networkHelper(),
                            wholesalerFeedRepository = appComponent.run { LeafCategoryRepository(this.networkService()) },
                            userRepository = appComponent.userRepository(),
                            impressionRepositry = appComponent.impressionRepository()
                    ))
            ).get(WholesalerFeedViewModel::class.java)
            linearLayoutManager = fragmentComponent.fragmentModule.createFragmentLayoutManager()
            wholesalerFeedAdapter = fragmentComponent.fragmentModule.createFragmentLifecycleEvents()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Null values are skipped; true shows the progress indicator and false removes it with
        // GONE.
        viewModel.loadingState.observe(this, Observer { isLoading ->
            isLoading?.apply { loadingProgress.visibility = if (isLoading) View.VISIBLE else View.GONE }
        })

        // Each posted Resource holds only the newly loaded page, so addItems receives one page per
        // emission.
        viewModel.feedResult.observe(this, Observer { res ->  res?.apply {
                    res.data?.apply(wholesalerFeedAdapter::addItems)
                } })

        // Bundle.getLong returns 0 for a missing key, so wholesalerId is null only when there are
        // no arguments, and a missing key still starts a fetch with id 0.
        wholesalerId = arguments?.getLong("wholesalerId")
        wholesalerStoreName = arguments?.getString("wholesaleStoreName")
        wholesalerId?.let(viewModel::fetchCatalogs)
    }

    override fun initViews(view: View) {
        navigationBar.apply {
            // index selects the toolbar action: 0 wish list, 1 cart, 2 search
            wishListButton.setOnClickListener(ToolbarIconClickListener(0, this, this@WholesalerFeedFragment))
            cartButton.setOnClickListener(ToolbarIconClickListener(1, this, this@WholesalerFeedFragment))
            searchButton.setOnClickListener(ToolbarIconClickListener(2, this, this@WholesalerFeedFragment))
            backArrow.setOnClickListener(BackArrowClickListener(this))

            doubleTitleContainer.visibility = View.GONE
            singleTitle.text = wholesalerStoreName!!
            singleTitle.text.bold()

            setBackgroundColor(ContextCompat.getColor(context, R.color.white))

            // Sets the badge from the stored cart items: it is hidden at zero, and otherwise shows
            // the count, so 3 items show 3.
            if (AppUtils.getCartItems(this.context).size == 0)
                tvCartCount.visibility = View.GONE
            else {
                tvCartCount.visibility = View.VISIBLE
                tvCartCount.text = AppUtils.getCartItems(this.context).size.toString()
            }
            CartCountListener(this@WholesalerFeedFragment.lifecycle, tvCartCount, this.context)
        }
        // This must be created before the list is set up below, where the first visible range is
        // published through !!.
        throttleUtility = ThrottleUtility(lifecycle, viewModel)
        // This is the same value the view model's feedKey falls back to when this field is null.
        viewModel.currentClassName = "WHOLESALE_FEED"

        WishlistEventListener(lifecycle, this, wholesalerFeedAdapter, context, this)

        feedRecyclerView.let {
            it.layoutManager = linearLayoutManager
            wholesalerFeedAdapter.pageName = "WHOLESALE_FEED"
            it.adapter = wholesalerFeedAdapter

            // Publishes the starting range right after the adapter is attached; before the first
            // layout pass both positions can be RecyclerView.NO_POSITION (-1).
            val visibleState = FeedEvent.VisibleState(linearLayoutManager.findFirstCompletelyVisibleItemPosition(),
                    linearLayoutManager.findLastCompletelyVisibleItemPosition())
            throttleUtility!!.publishVisibleState(visibleState)
            it.addOnScrollListener(WholesalerFeedScrollListener(it, this))
        }

        // Jumps to the first row and hides the button with GONE; the scroll listener shows it
        // again once the list is scrolled past the third row.
        scrollToTop.setOnClickListener {
            feedRecyclerView.scrollToPosition(0)
            scrollToTop.visibility = View.GONE
        }

        AnalyticsTracker.getInstance(context).pushSourceRealEstate("WHOLESALER_FEED")
        trackScreen()
    }

    /**
     * Reads the fragment's fields on every scroll, so it must be attached only after the
     * fragment's layout manager, adapter and throttle are set.
     */
    class WholesalerFeedScrollListener(private val view: RecyclerView, private val fragment: WholesalerFeedFragment) :RecyclerView.OnScrollListener(){
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            view.layoutManager?.apply {

                (view.layoutManager as LinearLayoutManager).let {
                    // True when the last row is at least partly on screen: with 10 items and a
                    // last visible position of 9, 9 + 1 == 10 triggers a page request.
                    if (it.itemCount > 0 && it.itemCount == it.findLastVisibleItemPosition() + 1 ) {
                        if(fragment.wholesalerId!=null) {
                            fragment.viewModel.apply {
                                // A null loadingState counts as busy, and fetchCatalogs sets it to
                                // true at once, so repeated scroll events queue nothing until the
                                // view model posts false. hasMorePages stops requests after a
                                // short page.
                                if (loadingState.value != null && loadingState.value == false && hasMorePages)
                                    fragment.wholesalerId?.let(fragment.viewModel::fetchCatalogs)
                            }
                        }
                    }

                    // The button appears once position 3, the fourth row, becomes visible;
                    // otherwise it is set INVISIBLE, unlike the GONE used by its click handler.
                    fragment.scrollToTop.visibility = if(it.findLastVisibleItemPosition()>2) View.VISIBLE else View.INVISIBLE
                }
            }
            // Runs on every scroll event, even when the layout manager is null: tooltips are
            // hidden and the completely visible range is published again.
            fragment.wholesalerFeedAdapter.hideTooltips()
            val visibleState = FeedEvent.VisibleState(fragment.linearLayoutManager.findFirstCompletelyVisibleItemPosition(),
                    fragment.linearLayoutManager.findLastCompletelyVisibleItemPosition())
            fragment.throttleUtility?.publishVisibleState(visibleState)
        }
    }

    override fun trackScreen() {
        // Both apply blocks fill the same map, giving four properties; the store name is
        // dereferenced with !!, so it must be set.
        val screenProperties = HashMap<String, Any>().apply {
            this["PAGE_NAME"] = "REACT_RESELLER_FEED"
            this["SOURCE"] = "NORMAL"
        }.apply {
            this["FILTERED_BY"] = "WHOLESALER"
            this["WHOLESALER_NAME"] = wholesalerStoreName!!
        }

        logAnalyticsEvent(context!!, Gson().toJson(hashMapOf("eventName" to "PAGE_VIEWED")), Gson().toJson(screenProperties))
    }

    fun trackPageExit(){
        AnalyticsTracker.getInstance(context).pushSourcePageName("WHOLESALER_FEED")
    }

    override fun updateCatalogWishlist(catalogId: String, feedAdapter: FeedAdapter, isWishListIconChanged: WishListIconListener, shouldRefresh: Boolean) {
        FeedUtils.refreshFeedItem(catalogId, feedAdapter, isWishListIconChanged, shouldRefresh)
    }

    /**
     * The scale animation runs only when the item is not wish-listed; it shows ic_heart_red while
     * it runs and restores ic_heart at the end.
     */
    override fun onWishListIconChanged(isWishListed: Boolean) {
        val animation = AnimationUtils.loadAnimation(activity, R.anim.scale_animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(arg0: Animation) {
                wishListButton.setImageDrawable(AppUtils.getCompatDrawable(R.drawable.ic_heart_red, activity))
            }

            override fun onAnimationRepeat(arg0: Animation) {
            }

            override fun onAnimationEnd(arg0: Animation) {
                wishListButton.setImageDrawable(AppUtils.getCompatDrawable(R.drawable.ic_heart, activity))
            }
        })
        if (!isWishListed)
            wishListButton.startAnimation(animation)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_wholesaler_feed
    }

    override fun onResume() {
        super.onResume()
        // The synthetic view lookup is null when the fragment has no view, so it is checked before
        // a leftover animation is cleared.
        if(wishListButton != null)
            wishListButton.clearAnimation()
    }
}
