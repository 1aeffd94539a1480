/*
 * Shows a paged list of catalogs for one collection, whose id comes from the fragment arguments,
 * with sort and filter controls. injectDependencies builds the view model, layout manager and
 * adapter. observeViewModel starts the first fetch and renders each result, and initViews wires
 * the list, its scroll listener and the buttons. The scroll and click listeners call back into the
 * public members here, and each sort or filter change follows the same order: update the view
 * model, clear the adapter, then fetch with reset. The filter screen's choice comes back through
 * onActivityResult.
 */
package app.collections

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.catalog.data.FeedRemoteSource
import app.catalog.feed.CatalogFeedAdapter
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.FeedProvider
import app.factory.ProviderFactories
import app.factory.showSortDialog
import sort.dialog.SortSelectionCallback
import app.ui.base.BaseViewModelFragment
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.AppUtils
import app.util.FeedUtils
import app.util.ViewModelFactory
import app.ui.decor.CatalogItemListener
import app.ui.decor.FeedAdapter
import app.ui.decor.FeedEvent
import app.ui.decor.WishListIconListener
import com.o1.dash101.R
import com.o1.shop.utils.common.ThrottleUtility
import com.o1.shop.utils.common.WishlistEventListener
import com.ixneto.filters.Filter
import com.ixneto.sort.Sort

class CollectionFeedFragment : BaseViewModelFragment<CollectionCatalogsViewModel>(), CatalogItemListener, WishListIconListener {

    /**
     * Set in injectDependencies and attached to the list in initViews;
     * CollectionFeedScrollListener reads visible positions from this same instance.
     */
    lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var wholesalerFeedAdapter: CatalogFeedAdapter

    /**
     * Assembles the feed view model through a FeedProvider built from app-wide services. The
     * lateinit fields are assigned here, so initViews and the listeners can only run after this.
     */
    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        val viewModelFactoryComponent = fragmentComponent as ViewModelFactoryComponent
        val fragmentModule = viewModelFactoryComponent.fragmentModule
        val schedulerProvider = viewModelFactoryComponent.appComponent.schedulerProvider()
        val compositeDisposable = viewModelFactoryComponent.appComponent.compositeDisposable()
        val networkHelper = viewModelFactoryComponent.appComponent.networkHelper()
        val networkService = viewModelFactoryComponent.appComponent.networkService()
        val remoteSource = FeedRemoteSource(networkService)
        val userRepository = viewModelFactoryComponent.appComponent.userRepository()
        val impressionRepository = viewModelFactoryComponent.appComponent.impressionRepository()
        val feedProvider = FeedProvider(schedulerProvider, compositeDisposable, networkHelper,
                remoteSource, userRepository, impressionRepository)
        // The view model is scoped to fragmentModule.fragment, so an existing instance for that
        // owner is reused and the factory lambda runs only when none exists yet.
        viewModel = ViewModelProvider(fragmentModule.fragment,
                ViewModelFactory(CollectionCatalogsViewModel::class) { feedProvider() as CollectionCatalogsViewModel })
                .get(CollectionCatalogsViewModel::class.java)
        linearLayoutManager = ProviderFactories.createFragmentLayoutManager(fragmentModule)
        wholesalerFeedAdapter = ProviderFactories.createFragmentLifecycleEvents(fragmentModule)

    }

    override fun observeViewModel() {
        super.observeViewModel()

        val categoryName = arguments?.getString("CATEGORY_NAME")
                ?: context!!.getString(com.ixneto.R.string.app_name)
        // With no arguments, or no CATEGORY_ID key, the id falls back to 0.
        val categoryId = arguments?.getLong("CATEGORY_ID") ?: 0L

        viewModel.collectionId = categoryId
        // Marking loading before the request keeps CollectionFeedScrollListener from asking for
        // another page, since it only fetches when the value is exactly false.
        viewModel.isLoading.postValue(true)
        viewModel.fetchCollectionsFeed(categoryId)
        viewModel.isLoading.observe(this, Observer {
            if (it != null) {
                // Null values are ignored, leaving the spinner as it was.
                requireView().findViewById<ProgressBar>(R.id.loadingProgress).visibility = if (it) View.VISIBLE else View.GONE
            }
        })

        viewModel.catalogsResult.observe(this, Observer {
            if (it != null && it.isSuccess()) {
                // Appends when the page has items, or when it is empty but earlier pages are
                // already shown, so an empty last page keeps the list visible. For example, 10
                // shown items and an empty page keep the list, while 0 shown items and an empty
                // page fall through to the branches below.
                if (it.data?.isNotEmpty() == true || (it.data?.isEmpty() == true && wholesalerFeedAdapter.itemCount > 0)) {
                    wholesalerFeedAdapter.addItems(it.data!!)
                    requireView().findViewById<RecyclerView>(R.id.feedRecyclerView).visibility = View.VISIBLE
                    requireView().findViewById<ConstraintLayout>(R.id.layout_no_results_clear_filters).visibility = View.GONE
                } else if (viewModel.filter?.isEmpty() == false) {
                    // No results while a filter is applied: offer to clear it
                    wholesalerFeedAdapter.clearItems()
                    requireView().findViewById<RecyclerView>(R.id.feedRecyclerView).visibility = View.GONE
                    requireView().findViewById<ConstraintLayout>(R.id.layout_no_results_clear_filters).visibility = View.VISIBLE
                } else if (viewModel.offset == 0) {
                    // An empty first page with no filter hides both the list and the clear-filter
                    // prompt; an empty later page with nothing shown and no filter changes
                    // nothing.
                    requireView().findViewById<RecyclerView>(R.id.feedRecyclerView).visibility = View.GONE
                    requireView().findViewById<ConstraintLayout>(R.id.layout_no_results_clear_filters).visibility = View.GONE
                }
            }
        })
    }

    override fun getLayoutId(): Int  = R.layout.fragment_collection_feed

    override fun initViews(view: View) {
        val navigationBar = activity?.findViewById<View>(R.id.navigationBar)
        // Looked up in the host activity's navigation bar, so it stays null when the activity has
        // none.
        heartIcon = navigationBar?.findViewById(R.id.wishListButton)

        AppUtils.setDrawableAt(requireView().findViewById<AppCompatTextView>(R.id.content_text),
                R.drawable.ic_info_filter_icon, view.context, 2)
        // Must be created before the visible state is published below, which dereferences it with
        // !!.
        throttleUtility = ThrottleUtility(lifecycle, viewModel)
        viewModel.screenName = "COLLECTION_FEED"
        WishlistEventListener(lifecycle, this, wholesalerFeedAdapter, context, this)
        val rvFeed = requireView().findViewById<RecyclerView>(R.id.feedRecyclerView)

        rvFeed.layoutManager = linearLayoutManager
        wholesalerFeedAdapter.setPageName("COLLECTION_FEED")
        rvFeed.adapter = wholesalerFeedAdapter

        // If the list has not been laid out yet, both positions can be RecyclerView.NO_POSITION
        // (-1), and that is what gets published.
        val firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
        val lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition()
        val feedEvent = FeedEvent.VisibleState(firstCompletelyVisibleItemPosition,
                lastCompletelyVisibleItemPosition)
        throttleUtility!!.publishVisibleState(feedEvent)
        // From here on, every scroll publishes new visible positions, may load the next page and
        // toggles the scroll-to-top button.
        rvFeed.addOnScrollListener(CollectionFeedScrollListener(rvFeed, this))

        // Below API 21 the sticky header card gets no extra elevation padding and no corner
        // overlap padding.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            requireView().findViewById<CardView>(R.id.filterStickyHeader).maxCardElevation = 0f
            requireView().findViewById<CardView>(R.id.filterStickyHeader).preventCornerOverlap = false
        }

        requireView().findViewById<AppCompatImageView>(R.id.scrollToTop)
                .setOnClickListener(CollectionFeedClickListener(0, this))

        requireView().findViewById<LinearLayout>(R.id.sortButton)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                trackViewClick(this@CollectionFeedFragment, requireView().findViewById(R.id.sortButton),
                        "SORT_ICON_CLICKED")
                context?.let {
                    it.showSortDialog(viewModel.sort,
                            object : SortSelectionCallback {
                                override fun onSortSelected(sort: Sort) {
                                    // Only NEW_ARRIVALS is kept; any other choice stores null, and
                                    // the indicator shows only for NEW_ARRIVALS.
                                    viewModel.sort = if (sort == Sort.NEW_ARRIVALS) Sort.NEW_ARRIVALS else null
                                    requireView().findViewById<AppCompatImageView>(R.id.sort_indicator).visibility = if (sort == Sort.NEW_ARRIVALS) View.VISIBLE else View.GONE
                                    // The adapter is emptied before the reset fetch so the
                                    // re-sorted feed starts from an empty list.
                                    wholesalerFeedAdapter.clearItems()
                                    viewModel.fetchCollectionsFeed(reset = true)
                                }
                            })
                }
            }
        })

        requireView().findViewById<LinearLayout>(R.id.filterButton)
                ?.setOnClickListener(CollectionFeedClickListener(1, this))

        requireView().findViewById<AppCompatButton>(R.id.button_clear_filter)?.setOnClickListener(
                CollectionFeedClickListener(2, this))
    }

    override fun onCleanup() {}

    /**
     * Sends one analytics event per recognised action name: filter clicks as USER_PERFORMED_ACTION
     * and sort clicks as USER_CLICKED_VIEW, while any other name sends nothing. Any exception,
     * including a missing resource name for the view id, goes to AnalyticsErrorReporter instead of
     * propagating.
     */
    fun trackViewClick(fragment: CollectionFeedFragment, view: LinearLayout?, actionName: String) {
        try {
            if (view != null) {
                val viewResourceId = view.context.resources.getResourceEntryName(view.id)
                val properties = HashMap<String, Any>()
                properties["VIEW_TYPE"] = "IMAGE_VIEW"
                properties["SOURCE"] = "COLLECTION_FEED"
                properties["VIEW_RESOURCE_ID"] = viewResourceId
                val analyticsTracker = AnalyticsTracker.getInstance(view.context)
                when (actionName) {
                    "FILTER_ICON_CLICKED" -> {
                        properties["ACTION_NAME"] = "FILTER_ICON_CLICKED"
                        analyticsTracker.sendEvent("USER_PERFORMED_ACTION",
                                analyticsTracker.buildEventProperties(properties), true)
                    }
                    "SORT_ICON_CLICKED" -> {
                        properties["ACTION_NAME"] = "SORT_ICON_CLICKED"
                        analyticsTracker.sendEvent("USER_CLICKED_VIEW",
                                analyticsTracker.buildEventProperties(properties), true)
                    }
                }
            } else {
                // A null view is reported through the catch below rather than tracked.
                throw NullPointerException()
            }
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }

    /**
     * Shows the count from the given filter. For example, count "3" gives "Filter (3)" with the
     * indicator visible, while a null filter or a null or empty count gives "Filter" with the
     * indicator hidden.
     */
    fun updateFilterLabel(filter: Filter?) {
        requireView().findViewById<TextView>(R.id.filter_label).text = if (filter == null || filter.count.isNullOrEmpty())
            "Filter"
        else
            "Filter (" + filter.count + ")"
        requireView().findViewById<AppCompatImageView>(R.id.filter_indicator).visibility = if (filter == null || filter.count.isNullOrEmpty())
            View.GONE
        else
            View.VISIBLE
    }

    var heartIcon: ImageView? = null

    /**
     * Swaps the heart to red when the scale animation starts and back to the normal heart when it
     * ends; with skipAnimation true the icon is left untouched.
     */
    override fun onWishListIconChanged(skipAnimation: Boolean) {
        val animation = AnimationUtils.loadAnimation(activity, R.anim.scale_animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(arg0: Animation) {}
            override fun onAnimationEnd(arg0: Animation) {
                heartIcon?.setImageDrawable(AppUtils.getCompatDrawable(R.drawable.ic_heart, activity))
            }

            override fun onAnimationStart(arg0: Animation) {
                heartIcon?.setImageDrawable(AppUtils.getCompatDrawable(R.drawable.ic_heart_red, activity))
            }
        })
        if (!skipAnimation) {
            heartIcon?.startAnimation(animation)
        }
    }

    /**
     * Null until initViews runs, so the scroll listener calls it with ?.
     */
    var throttleUtility: ThrottleUtility? = null

    override fun updateCatalogWishlist(catalogId: String, feedAdapter: FeedAdapter, isWishListIconChanged: WishListIconListener, shouldRefresh: Boolean) {
        FeedUtils.refreshFeedItem(catalogId, feedAdapter, isWishListIconChanged, shouldRefresh)
    }

    /**
     * A missing or non-Filter extra yields null, which clears the filter just like the clear
     * button. Only a non-empty filter pushes the FILTERED_COLLECTION_FEED source, which
     * CollectionFeedClickListener pops when the filter is cleared.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 16 is the request code used when opening the filter screen
        if (requestCode == 16 && resultCode == Activity.RESULT_OK) {
            val filter = data?.extras?.get("APPLIED_FILTER") as? Filter
            if (filter?.isEmpty() == false) {
                val tracker = AnalyticsTracker.getInstance(context)
                tracker.pushSourceRealEstate("FILTERED_COLLECTION_FEED")
            }
            viewModel.filter = filter
            updateFilterLabel(viewModel.filter)
            wholesalerFeedAdapter.clearItems()
            viewModel.fetchCollectionsFeed(reset = true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Stops any wishlist heart animation still running when the screen comes back.
        heartIcon?.clearAnimation()
    }
}
