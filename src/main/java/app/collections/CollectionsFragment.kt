/*
 * Shows the collections list as a two-column grid that grows page by page. injectDependencies
 * builds a CollectionsViewModel and an empty CollectionsAdapter. initViews records how the user
 * arrived, then asks the view model for the first page. observeViewModel appends each page the
 * view model posts to the adapter and drives the progress bar. CollectionsScrollListener, attached
 * in initViews, requests later pages near the end of the list and toggles the scroll-to-top
 * button, while analytics page names are pushed in initViews and popped in onDestroy.
 */
package app.collections

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.bold
import app.ui.base.BaseViewModelFragment
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.AppPreferences
import app.util.AppUtils
import app.util.ViewModelFactory
import com.o1.dash101.R
import com.o1.shop.utils.common.CartCountListener

class CollectionsFragment : BaseViewModelFragment<CollectionsViewModel>() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * lateinit, so injectDependencies must assign it before initViews sets it on the RecyclerView,
     * or the read throws.
     */
    lateinit var itemAdapter: CollectionsAdapter

    override fun getLayoutId(): Int = R.layout.fragment_collections_main


    /**
     * Sends a screen-flow event for the collection list with SUB_PAGE_NAME in its params; any
     * exception is reported instead of thrown, so an analytics failure does not stop view setup.
     */
    override fun trackScreen() {
        try {
            pageName = "COLLECTION_LIST"
            subPageName = "COLLECTION_LIST"
            trackingParams = HashMap()
            trackingParams["SUB_PAGE_NAME"] = subPageName

            storePrefs.sendScreenFlowEvent(pageName, trackingParams, AnalyticsErrorReporter.label)
            AnalyticsErrorReporter.action = "REACT_RESELLER_FEED"
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        (fragmentComponent as ViewModelFactoryComponent)
            .apply {

                // Every collaborator comes from the app component except the repository, which is
                // built here around the network service.
                val ioScheduler = appComponent.schedulerProvider()
                val compositeDisposable = appComponent.compositeDisposable()
                val networkHelper = appComponent.networkHelper()
                val networkService = appComponent.networkService()
                val collectionsListRepository =
                    CollectionsListRepository(networkService)
                val userRepository = appComponent.userRepository()

                // ViewModelProvider scoped to the fragment hands back an existing
                // CollectionsViewModel if one is still alive; the factory lambda runs only when
                // none exists.
                viewModel = ViewModelProvider(fragmentModule.fragment,
                    ViewModelFactory(CollectionsViewModel::class) {
                        CollectionsViewModel(
                            ioScheduler,
                            compositeDisposable,
                            networkHelper,
                            collectionsListRepository,userRepository
                        )
                    }
                ).get(CollectionsViewModel::class.java)



                // Starts empty and is filled only through collectionsResult pages.
                itemAdapter = CollectionsAdapter(fragmentModule.fragment.lifecycle, ArrayList())

            }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Null values are ignored; true shows the progress bar and false hides it with GONE, so it
        // takes no layout space.
        viewModel.loading.observe(this, Observer {
            it?.let {
                requireView().findViewById<ProgressBar>(R.id.loadingProgress).visibility =
                    if (it) View.VISIBLE else View.GONE
            }
        })
        viewModel.collectionsResult.observe(this@CollectionsFragment, Observer {
            it?.let {
                // Each success carries only the newly fetched page, so addItems appends it; a null
                // data field leaves the list as it is.
                it.data?.let { it1 -> itemAdapter.addItems(it1) }

            }
        })
        viewModel.errorResult.observe(this@CollectionsFragment, Observer {
            // for initial collection error
            it?.let {
                with(viewModel) {
                    // An error ends the Rx subscription made in observePaginator, so for status -1
                    // the fragment subscribes again and retries the fetch; other statuses are not
                    // retried here. The view model posts only its first two errors to errorResult,
                    // so this path retries at most twice.
                    val networkError = networkHelper.toNetworkError(it)
                    when (networkError.status) {
                        -1 -> {
                            observePaginator()
                            fetchCollections()
                        }
                    }
                }
            } // ?. let block ends
        })
    }

    override fun initViews(view: View) {

        val analyticsTracker = AnalyticsTracker.getInstance(context)
        val isFrom =
            AppPreferences.getInstance(context).preferences.getString("IS_FROM", "")
        // IS_FROM tells how the user reached this screen. The four known values map to a source
        // name and are reset to NA, so a later visit falls to the else branch and records
        // COLLECTION_LIST; an empty or unknown value also records COLLECTION_LIST.
        when (isFrom) {
            "BANNER" -> {
                AppPreferences.getInstance(context)
                    .putString2("IS_FROM", "NA")
                analyticsTracker.pushSourceRealEstate("BANNER")

            }

            "CFT" -> {
                AppPreferences.getInstance(context)
                    .putString2("IS_FROM", "NA")
                analyticsTracker.pushSourceRealEstate("CUSTOM_FEED_TILE_L1")
            }
            "CFT_L2" -> {
                AppPreferences.getInstance(context)
                    .putString2("IS_FROM", "NA")
                analyticsTracker.pushSourceRealEstate("CUSTOM_FEED_TILE_L2")

            }
            "CFT_L3" -> {
                AppPreferences.getInstance(context)
                    .putString2("IS_FROM", "NA")
                analyticsTracker.pushSourceRealEstate("CUSTOM_FEED_TILE_L3")
            }
            else -> {
                analyticsTracker.pushSourceRealEstate("COLLECTION_LIST")
            }
        }


        trackScreen()

        // Requests the first page; later pages come from CollectionsScrollListener, which checks
        // loading and hasMore first.
        viewModel.run {
            loading.postValue(false)
            fetchCollections()
        }



        val navigationBar = requireView().findViewById<View>(R.id.navigationBar)
        navigationBar.findViewById<ImageView>(R.id.wishListButton).setOnClickListener {
            navigationBar.context.startActivity(
                WishListActivityIntent(navigationBar.context, openFavouriteTab = true)
            )
        }
        navigationBar.findViewById<ImageView>(R.id.cartButton).setOnClickListener {
            navigationBar.context.startActivity(CartActivityIntent(navigationBar.context))
        }
        navigationBar.findViewById<ImageView>(R.id.searchButton).setOnClickListener {
            navigationBar.context.startActivity(SearchActivityIntent(navigationBar.context))
        }
        // The back arrow does not pop this fragment; it starts the home screen on the feed tab,
        // and its icon is swapped to the feed icon below.
        navigationBar.findViewById<ImageView>(R.id.backArrow).setOnClickListener {
            navigationBar.context.startActivity(
                HomeActivityIntent(
                    navigationBar.context,
                    openFeedTab = true
                )
            )
        }
        navigationBar.findViewById<ImageView>(R.id.backArrow)
            .setImageDrawable(
                AppCompatResources.getDrawable(navigationBar.context, R.drawable.ic_menu_feed_dark))
        navigationBar.findViewById<LinearLayout>(R.id.doubleTitleContainer).visibility = View.GONE
        navigationBar.findViewById<TextView>(R.id.singleTitle).text = getString(R.string.title_collections).bold().toString()
        navigationBar.setBackgroundColor(ContextCompat.getColor(navigationBar.context, R.color.white))
        // The badge shows the current cart size and is hidden when the cart is empty. For example,
        // 3 items show "3", and 0 items hide the badge.
        if (AppUtils.getCartItems(navigationBar.context).size == 0) {
            navigationBar.findViewById<TextView>(R.id.tvCartCount).visibility = View.GONE
        } else {
            navigationBar.findViewById<TextView>(R.id.tvCartCount).visibility = View.VISIBLE
            navigationBar.findViewById<TextView>(R.id.tvCartCount).text = AppUtils.getCartItems(navigationBar.context).size.toString()
        }

            // Created only for its effect; it receives the lifecycle and the badge view, and no
            // reference is kept.
            CartCountListener(lifecycle, navigationBar.findViewById<TextView>(R.id.tvCartCount), navigationBar.context)


            val recyclerView = requireView().findViewById<RecyclerView>(R.id.collectionsRecyclerView)
            // CollectionsScrollListener casts the layout manager to GridLayoutManager, so this
            // must stay a grid.
            recyclerView.layoutManager = GridLayoutManager(view.context, 2)
            recyclerView.adapter = itemAdapter

            recyclerView.addOnScrollListener(CollectionsScrollListener(recyclerView, this, view))
        // Jumps to the first item and hides the button; the scroll listener shows it again once
        // the last visible position passes 14.
        requireView().findViewById<AppCompatImageView>(R.id.scrollToTop).setOnClickListener {
            requireView().findViewById<RecyclerView>(R.id.collectionsRecyclerView).scrollToPosition(0)
            requireView().findViewById<AppCompatImageView>(R.id.scrollToTop).visibility = View.GONE
        }


        // Paired with popSourcePageName in onDestroy.
        AnalyticsTracker.getInstance(context).pushSourcePageName("COLLECTION_LIST")

    }

    /**
     * Pushes the same COLLECTION_LIST page name that initViews pushes.
     */
    fun trackPageName() {
        val analyticsTracker = AnalyticsTracker.getInstance(context)
        analyticsTracker.pushSourcePageName("COLLECTION_LIST")
    }

    /**
     * Pops the page name pushed in initViews once the fragment itself is destroyed, not just its
     * view.
     */
    override fun onDestroy() {
        super.onDestroy()
        AnalyticsTracker.getInstance(context).popSourcePageName()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCleanup() {
    }

}
