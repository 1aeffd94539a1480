/*
 * Shows products in a two-column grid in one of two modes: a plain product collection loaded by
 * collection id, or a CTW product selection that belongs to an ad flow. isCtw is set through
 * newInstance before the view is built, and it picks the layout, the navigation bar setup, the
 * view-model loader and the view ids used for the empty state and the scroll-to-top button.
 * ProductCollectionViewModel pushes loading flags, collection data, product pages and ad products
 * through LiveData. The observers fill the shared CollectionAdapter and switch between the list
 * and an empty view. A second view model handles sharing and the margin dialog, and nested
 * listener classes send clicks, scrolling and button progress back to the fragment through
 * getCachedView.
 */
package app.productcollection

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.o1.dash101.R
import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity
import com.o1.shop.ui.mainFeed.MainFeedActivity
import com.o1.shop.ui.view.CustomTextView
import com.o1.shop.utils.common.CartCountListener
import com.melvevia.client.remote.response.AdDetail
import com.ixneto.CTWProductCategoryResponse
import com.ixneto.catalogProducts.ResellerFeedEntity
import app.order.dialog.MarginDialog
import app.catalog.data.NotificationRepository
import app.factory.ProfileEditFactory
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.AppUtils
import app.util.EventTracker
import app.util.ViewModelFactory
import app.ui.decor.ButtonLoadingHelper
import app.di.ViewModelFactoryComponent
import app.di.ModuleMarker
import app.catalog.feed2.CatalogProductViewModel
import app.ui.base.BaseViewModelFragment
import app.callbacks.FeedCallback
import app.productcollection.CollectionAdapter
import app.util.AppConfig
import app.util.AppPreferences
import app.ui.decor.DpGridSpacingItemDecoration
import app.factory.logAnalyticsEvent
import app.factory.italic
import unnamed.NavigationBarClickListener
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import com.google.gson.Gson

/**
 * Serves as the FeedCallback handed to each MarginDialog it builds, so a product picked there
 * comes back through onFeedItemSelected.
 */
class ProductCollectionFragment : BaseViewModelFragment<ProductCollectionViewModel>(), FeedCallback {

    /**
     * Called first in initViews, so the screen event is sent each time the view is built. Both
     * page names get the same value in each mode. The collection id and name are added only when
     * they are non-null, so an instance from the CTW newInstance reports only SUB_PAGE_NAME unless
     * a collection has already been emitted.
     */
    override fun trackScreen() {
        trackingParams = HashMap()

        if (isCtw) {
            pageName = "PRODUCT_SELECTION"
            subPageName = "PRODUCT_SELECTION"
        } else {
            pageName = "PRODUCT_COLLECTION"
            subPageName = "PRODUCT_COLLECTION"
        }

        trackingParams["SUB_PAGE_NAME"] = subPageName
        collectionId?.let {
            trackingParams["PRODUCT_COLLECTION_ID"] = it
        }
        collectionName?.let {
            trackingParams["PRODUCT_COLLECTION_NAME"] = it
        }
        storePrefs.trackScreenFlowEvent(pageName, trackingParams, AnalyticsErrorReporter.label)
        val analyticsTracker = AnalyticsTracker.getInstance(context!!)
        analyticsTracker.pushSourcePageName(pageName)
    }

    /**
     * Stays null for CTW instances. When it is set, initViews uses it to start loading the first
     * page, and without it the plain collection loads nothing.
     */
    var collectionId: Long? = null
    /**
     * Comes first from newInstance and is then overwritten by each collection the view model
     * emits. The title bar reads it only once, in initViews.
     */
    var collectionName: String? = null
    /**
     * Must be set before the view is inflated, because getLayoutId and every view id chosen later
     * depend on it.
     */
    var isCtw: Boolean = false
    /**
     * Within CTW mode it picks the ad-placed loader, makes adapter items selectable, and hides the
     * ads-placed group and the confirm wiring.
     */
    var isAdPlaced: Boolean = false
    /**
     * The confirm-category click matches it by substring to choose between submitting progress and
     * returning an activity result.
     */
    var sourceFragmentName: String? = null
    var ctwCategory: CTWProductCategoryResponse? = null
    /**
     * Created empty in injectDependencies. The same instance is bound to whichever RecyclerView
     * setupRecyclerView receives.
     */
    lateinit var productCollectionAdapter: CollectionAdapter
    /**
     * Handles sharing, the wishlist check and the margin flow, apart from viewModel.
     */
    lateinit var productListViewModel: CatalogProductViewModel
    /**
     * Maps view ids to views. getCachedView creates it on first use, and it is cleared when the
     * view is destroyed.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Sent with the CTW progress submission. It defaults to an empty string, not null.
     */
    var razorpayOrderId: String? = ""
    /**
     * Holds the ids of the most recent non-empty product page. Each page replaces it rather than
     * adding to it, and ad products never change it.
     */
    var productIds: List<Long> = emptyList()

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        with(fragmentComponent as ViewModelFactoryComponent) {
            // The view model is scoped to the module's fragment, so ViewModelProvider hands back
            // the same instance for that owner instead of calling the factory again.
            val myFragmentModule = fragmentModule
            // Initialize Factory with all required dependencies
            val profileEditFactory = ProfileEditFactory(
                appComponent.schedulerProvider(),
                appComponent.compositeDisposable(),
                appComponent.networkHelper(),
                appComponent.userRepository(),
                NotificationRepository(appComponent.networkService()),
                provideNetworkRepository()
            )
                // ViewModelFactory builds ProductCollectionViewModel through profileEditFactory,
                // and the provider indexes the result by class.
                viewModel = ViewModelFactory(
                    kClass = ProductCollectionViewModel::class,
                    creator = profileEditFactory
                ).let { factory ->
                    ViewModelProvider(
                        myFragmentModule.fragment,
                        factory
                    )[ProductCollectionViewModel::class.java]
                }
            // Starts with an empty list. Items arrive later through updateItems in the products
            // and ads observers.
            productCollectionAdapter = CollectionAdapter(myFragmentModule.fragment.lifecycle, ArrayList())

            productListViewModel = provideInteractionRepository()
        }
    }

    /**
     * Read when the view is inflated, so the isCtw value from newInstance picks between the CTW
     * layout and the plain layout.
     */
    override fun getLayoutId(): Int {
        return if (isCtw) {
            R.layout.fragment_product_collection_ctw
        } else {
            R.layout.fragment_product_collection
        }
    }

    /**
     * Every observer uses the fragment as its lifecycle owner, so updates stop once it is
     * destroyed.
     */
    override fun observeViewModel() {
        super.observeViewModel()

        // Loading observer
        viewModel.isLoading.observe(this, ProductCollectionObserver(ProductCollectionFragment.ObserverType.LOADER,this))

        // Collection data observer
        viewModel.collectionLiveData.observe(this, Observer { event ->
            event?.data?.let { collection ->
                getProductAdapter().collection = collection
                // Keeps the name from the server so later reads see it instead of the name passed
                // to newInstance.
                collectionName = collection.collectionName
            }
        })

        // Products observer
        viewModel.productsLiveData.observe(this, Observer { event ->
            val products = event?.data
            // An empty page switches to the empty view only while the adapter holds nothing. For
            // example, after a 20-item page an empty next page leaves those 20 items on screen.
            if (products.isNullOrEmpty()) {
                if (getProductAdapter().itemCount == 0) {
                    // The argument is the list's visibility, and updateEmptyState gives the empty
                    // view the opposite, so GONE here shows the empty view.
                    updateEmptyState(View.GONE)
                }
            } else {
                getProductAdapter().updateItems(products)
                // Collects the page's product ids for the confirm-category click, which submits
                // them or returns them as a result.
                productIds=
                    products.toMutableList().map { product ->
                        product.productId
                    }
                updateEmptyState(View.VISIBLE)
            }
        })
        // Ads observer
        viewModel.adsLiveData.observe(this, Observer { event ->
            val ads = event?.data
            // Works like the products observer: with no ads, the empty view appears only while the
            // adapter is empty.
            if (ads.isNullOrEmpty()) {
                if (getProductAdapter().itemCount == 0) {
                    updateEmptyState(View.GONE)
                }
            } else {
                // Only the first entry is read, cast to AdDetail. Its products go into the same
                // adapter as regular pages.
                val adDetailList = ads[0] as AdDetail
                // Unlike the products case, an ad with no products switches to the empty view even
                // when the adapter already holds items.
                if (adDetailList.products.isEmpty()) {
                    updateEmptyState(View.GONE)
                } else {
                    getProductAdapter().updateItems(adDetailList.products)
                    updateEmptyState(View.VISIBLE)
                }
            }
        })
        // The result is a pair of a login flag and a product. A null login flag ends the handling
        // with no dialog and no share.
        productListViewModel.resellerFeedEntityResult.observe(this, Observer {
            it?.let {
                val isLoggedIn = it.first ?: return@let
                val resellerFeedEntity = it.second
                // The product id is turned into a Long and then into its decimal string for the
                // wishlist lookup.
                val isWhiteList = productListViewModel.isInWishlist(
                    resellerFeedEntity.productId.toLong().toString()
                )
                // A logged-in user whose product is not in the wishlist sees the margin dialog.
                // Every other case shares at once with the product's own productMarginToShow.
                if (isLoggedIn && !isWhiteList) {
                    val marginDialog = MarginDialog(activity, context, this)
                    marginDialog.showResellerMarginDialog(
                        R.layout.layout_customer_margin_dialog,
                        resellerFeedEntity,
                        lifecycle
                    )
                    // Track Margin Modal Open
                    activity?.let { hostActivity ->
                        val properties = HashMap<String, Any>()
                        properties["SOURCE_PAGE_NAME"] = "PRODUCT_COLLECTION"
                        // Analytics errors are reported and then swallowed, so they cannot undo
                        // the dialog that is already on screen.
                        try {
                            val analyticsTracker = AnalyticsTracker.getInstance(hostActivity)
                            val eventProperties = analyticsTracker.buildEventProperties(properties)
                            analyticsTracker.sendEvent("MARGIN_MODAL_OPENED", eventProperties, true)
                            // The event name and the properties are each serialized to JSON before
                            // being handed to logAnalyticsEvent.
                            val jsonObject = hashMapOf("eventName" to "MARGIN_MODAL_OPENED")
                            val gson = Gson()
                            logAnalyticsEvent(hostActivity, Gson().toJson(jsonObject), gson.toJson(properties))
                        } catch (e: Exception) {
                            AnalyticsErrorReporter.reportException(e)
                        }
                    }
                } else {
                    productListViewModel.shareProductLevel(
                        resellerFeedEntity,
                        resellerFeedEntity.productMarginToShow.toLong()
                    )
                }
            }
        })
        // On a share result the dialog first gets an empty error broadcast. Then the video share
        // screen opens with the share type stored under SHARE_TYPE, or an empty string if none is
        // stored, and with the result's second value as a string.
        productListViewModel.productLevelShareResult.observe(this,
            Observer {
                MarginDialog(activity, context, this).broadcastShareError("")
                activity?.let { hostActivity ->
                    val shareType = AppPreferences.getInstance(
                        activity
                    ).sharedPreferences.getString("SHARE_TYPE", "")
                    hostActivity.startActivity(
                        ReactFeedActivity.createVideoShareIntent(
                            activity,
                            false,
                            shareType,
                            it.second.toString(),
                            false,
                            false, 0, false
                        )
                    )
                }
            }
        )
        // Each error goes to a newly built MarginDialog, which broadcasts it.
        productListViewModel.productLevelShareError.observe(this,
            Observer {
                MarginDialog(activity, context, this).broadcastShareError(it)
            }
        )

        // Fetching observer
        viewModel.isFetching.observe(this, ProductCollectionObserver(ProductCollectionFragment.ObserverType.BUTTON,this))

        // Action result observer
        viewModel.actionResult.observe(this, Observer { actionType ->
            activity?.finish()
        })
    }

    /**
     * Empties the view cache so no lookups stay held after cleanup.
     */
    override fun onCleanup() {
        viewCache?.clear()
    }

    /**
     * Clearing the cache here stops getCachedView from handing back views of the destroyed
     * hierarchy when the view is built again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    /**
     * Steps run in this order: screen tracking, navigation bar setup, starting the data load, list
     * setup, and then the adapter flags and callbacks.
     */
    override fun initViews(view: View) {
        trackScreen()

        val navigationBarView: View
        val scrollToTopImage: View?
        if (isCtw) {
            // The CTW bar shows only a back arrow and a single title. Wishlist, cart, search, the
            // double title and the cart badge are all hidden.
            navigationBarView =
                getCachedView(R.id.navigationBar_product_collection_ctw)!!.apply {
                    // Uses a string resource when there is no category or no subcategory name.
                    val categoryName = ctwCategory?.subCategoryName ?: context.resources.getString(R.string.products_for_customers)
                    findViewById<TextView>(R.id.singleTitle).text = categoryName
                    setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                    findViewById<ImageView>(R.id.backArrow).setOnClickListener(
                        NavigationBarClickListener(ProductCollectionFragment.ClickType.BACK_BUTTON,this,this@ProductCollectionFragment)
                    )
                    findViewById<ImageView>(R.id.wishListButton).visibility = View.GONE
                    findViewById<ImageView>(R.id.cartButton).visibility = View.GONE
                    // Looks up the three views at once so they can be hidden together.
                    val (doubleTitleContainer, searchIcon, cartIcon) = Triple(
                        findViewById<LinearLayout>(R.id.doubleTitleContainer),
                        findViewById<ImageView>(R.id.searchButton),
                        findViewById<TextView>(R.id.tvCartCount)
                    )
                    doubleTitleContainer.visibility = View.GONE
                    searchIcon.visibility=View.GONE
                    cartIcon.visibility= View.GONE

                }
            // Each mode has its own scroll-to-top id, and setupRecyclerView passes that one on to
            // the scroll listener.
            scrollToTopImage = getCachedView(R.id.scrollToTop_ctw)

        } else {

            // The plain bar keeps the cart, search and back icons with their click codes, and
            // hides only the wishlist icon and the double title.
            navigationBarView =
                getCachedView(R.id.navigationBar)!!.apply {
                    val wishlistIcon = findViewById<ImageView>(R.id.wishListButton)
                    val cartIcon = findViewById<ImageView>(R.id.cartButton)
                    val searchIcon = findViewById<ImageView>(R.id.searchButton)
                    val backArrowIcon = findViewById<ImageView>(R.id.backArrow)
                    wishlistIcon.visibility = View.GONE
                    cartIcon.setOnClickListener(NavigationBarClickListener(ProductCollectionFragment.ClickType.CART_BUTTON,this,this@ProductCollectionFragment))
                    searchIcon.setOnClickListener(NavigationBarClickListener(ProductCollectionFragment.ClickType.SEARCH_BUTTON,this,this@ProductCollectionFragment))
                    backArrowIcon.setOnClickListener(NavigationBarClickListener(ProductCollectionFragment.ClickType.BACK_ARROW,this,this@ProductCollectionFragment))
                    findViewById<LinearLayout>(R.id.doubleTitleContainer).visibility = View.GONE
                    val singleTitle = findViewById<TextView>(R.id.singleTitle)
                    // Falls back to a fixed title when no collection name has arrived yet.
                    singleTitle.text = collectionName ?: "Collection"
                    findViewById<TextView>(R.id.singleTitle).text.italic()
                    setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                    // The badge shows the cart size only when it is above zero. For example, 3
                    // items show as "3", and 0 items hide the badge.
                    if (AppUtils.getCartItems(context).size == 0) {
                        findViewById<TextView>(R.id.tvCartCount).visibility = View.GONE
                    } else {
                        findViewById<TextView>(R.id.tvCartCount).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvCartCount).text =
                            AppUtils.getCartItems(context).size.toString()
                    }

                    // Named explicitly because inside apply the receiver is the navigation bar
                    // view, not the fragment.
                    val lifecycle = this@ProductCollectionFragment.lifecycle
                    val textCount = findViewById<TextView>(R.id.tvCartCount)
                    CartCountListener(lifecycle, textCount, context)
                }
            scrollToTopImage = getCachedView(R.id.scrollToTop)
        }
        // Starts loading before the list is set up. The observers fill the adapter whenever the
        // data arrives.
        if (isCtw) {
            if (!isAdPlaced) {
                // If ctwCategory is null, a null subcategory id is passed on.
                viewModel.getProductCollectionForCTW(ctwCategory?.subCategoryId)
            } else {
                viewModel.getProductCollectionForCTWForAdPlaced()
            }
        } else {
            // With no collection id nothing is requested, so the plain list stays empty.
            collectionId?.let { id ->
                viewModel.apply {
                    collectionId = id
                    loadNextPage()
                }
            }
        }
        if (isCtw) {
            if (!isAdPlaced) {
                // The uppercased price text is placed into the info message and then made bold.
                // For example, if the message came out as "Pay ABC later" with price text "ABC",
                // indexOf returns 4 and the span covers 4 up to 7.
                val strPrice = context!!.resources.getString(R.string.ctw_not_shown_price).uppercase(Locale.getDefault())
                val strInfoMessage = context!!.resources.getString(R.string.info_text_ctw).format(strPrice)
                val indexStart = strInfoMessage.indexOf(strPrice)
                val indexEnd = indexStart + strPrice.length
                // Creating a SpannableString to apply a bold span
                val spannableString = SpannableString(strInfoMessage).apply {
                    setSpan(StyleSpan(Typeface.BOLD), indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // The same spanned text replaces the subtitle on each rebuild.
                val textInfo = getCachedView(R.id.label_subtitle) as TextView
                textInfo.text = spannableString
                // The non-ad CTW flow gets a scroll-to-top button and a confirm button that both
                // go through ProductCollectionClickListener.
                setupRecyclerView(
                    getCachedView(R.id.list_product_collection) as RecyclerView,
                    view,
                    navigationBarView,
                    scrollToTopImage as AppCompatImageView
                )
                (getCachedView(R.id.scrollToTop_ctw) as AppCompatImageView).setOnClickListener(
                    ProductCollectionClickListener(ProductCollectionFragment.ClickType.SCROLL_TO_TOP_CTW,this@ProductCollectionFragment)
                )
                (getCachedView(R.id.bottom_button) as MaterialButton).apply {
                    // The label set here is the one ButtonLoadingHelper goes back to once progress
                    // ends.
                    text = this@ProductCollectionFragment.resources.getString(R.string.confirm_category)
                    setOnClickListener(
                        ProductCollectionClickListener(ProductCollectionFragment.ClickType.CONFIRM_CATEGORY,this@ProductCollectionFragment)
                    )
                }
            } else {
                (getCachedView(R.id.scrollToTop_ctw) as AppCompatImageView).visibility = View.GONE
                // The ad-placed CTW flow hides scroll-to-top, and its bottom button gets no
                // confirm listener.
                setupRecyclerView(
                    getCachedView(R.id.list_product_collection) as RecyclerView,
                    view,
                    navigationBarView,
                    scrollToTopImage as AppCompatImageView
                )
                // The explore link is wired only if the empty group is already visible at this
                // point. updateEmptyState wires it again whenever the empty state appears later.
                val emptyState = getCachedView(R.id.emptyView_ctw) as Group
                if (emptyState.visibility == View.VISIBLE) {
                    (getCachedView(R.id.exploreCatalogs_ctw) as CustomTextView)
                        .setOnClickListener(
                            ProductCollectionClickListener(ProductCollectionFragment.ClickType.EXPLORE_CATALOG_CTW,this@ProductCollectionFragment)
                        )
                }
            }
        } else {
            // The plain collection uses its own recycler id. Its explore link opens the main feed
            // directly.
            setupRecyclerView(
                getCachedView(R.id.recycler_view) as RecyclerView,
                view,
                navigationBarView,
                scrollToTopImage as AppCompatImageView
            )
            (getCachedView(R.id.scrollToTop) as AppCompatImageView).setOnClickListener(
                ProductCollectionClickListener(ProductCollectionFragment.ClickType.SCROLL_TO_TOP,this@ProductCollectionFragment)
            )
            (getCachedView(R.id.exploreCatalogs) as CustomTextView).setOnClickListener {
                startActivity(MainFeedActivity.Intents.createFeedIntent(view.context))
            }
        }
        // The adapter is configured after the RecyclerView gets it. Selection follows isAdPlaced,
        // and reseller mode follows isCtw.
        productCollectionAdapter.isSelectable = isAdPlaced
        productCollectionAdapter.isReseller = isCtw
        // A tile click shares the product on WhatsApp Business when that app is installed, and on
        // WhatsApp otherwise, and then logs the share with the tile as its source.
        productCollectionAdapter.onProductClick = { resellerFeedEntity ->
            val shareType = if (AppUtils.hasPackageInstalled(
                    context,
                    "com.whatsapp.w4b"
                )
            ) {
                AppConfig.ShareChannel.WHATSAPP_BUSINESS_SHARE
            } else {
                AppConfig.ShareChannel.WHATSAPP_SHARE
            }
            productListViewModel.shareProduct(
                resellerFeedEntity,
                shareType
            )
            EventTracker(context!!).trackResellerProductShared(
                resellerFeedEntity,
                shareType.value,
                "PRODUCT_COLLECTION_TILE",
                ""
            )
        }
        // Requests the product's download images through the view model's repository and
        // disposables, so the request ends with the view model's disposables.
        productCollectionAdapter.onProductAction = { resellerFeedEntity ->
            viewModel.apply {
                val productId: Long = resellerFeedEntity.productId
                // The successful response is ignored. Only an error updates state, by clearing the
                // loader and routing the throwable to handleError.
                compositeDisposable.add(catalogProductRepository.networkService.getProductDownloadImages(productId)
                    .observeOn(schedulerProvider.getMainScheduler())
                    .subscribeOn(schedulerProvider.getIoScheduler())
                    .subscribe({ response ->
                    }, { throwable ->
                        isLoading.postValue(false)
                        // handleError receives the throwable after the loader is turned off.
                        handleError(throwable)
                    }))
            }
        }
    }

    /**
     * A null item is ignored. The position, widened to Long, goes into the same argument that the
     * direct-share path fills with productMarginToShow.
     */
    override fun onFeedItemSelected(item: ResellerFeedEntity?, fromPosition: Int) {
        item?.let { feedItem ->
            productListViewModel.shareProductLevel(
                feedItem,
                fromPosition.toLong()
            )
        }
    }

    /**
     * The visibility argument applies to the list, and the empty view always gets the opposite.
     * For example, VISIBLE shows the list and hides the empty view.
     */
    private fun updateEmptyState(visibility: Int) {
        if (isCtw) {
            getCachedView(R.id.emptyView_ctw)!!.visibility =
                if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
            getCachedView(R.id.list_product_collection)!!.visibility = visibility

            // The ads-placed group appears with the list only when no ad is placed. When the list
            // is hidden, the group keeps its current visibility.
            if (visibility == View.VISIBLE) {
                if (!isAdPlaced) {
                    getCachedView(R.id.group_ads_placed_ctw)!!.visibility = View.VISIBLE
                } else {
                    getCachedView(R.id.group_ads_placed_ctw)!!.visibility = View.GONE
                }
            }

            // Wires the explore link each time the CTW empty view is visible, which covers the
            // case initViews misses.
            if ((getCachedView(R.id.emptyView_ctw) as Group).visibility == View.VISIBLE) {
                (getCachedView(R.id.exploreCatalogs_ctw) as CustomTextView)
                    .setOnClickListener(OpenMainFeedClickListener(this@ProductCollectionFragment))
            }
        } else {
            getCachedView(R.id.emptyView)!!.visibility =
                if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
            getCachedView(R.id.recycler_view)!!.visibility = visibility
        }
    }

    /**
     * Gives the observers and the list setup a single way to reach the shared adapter.
     */
    fun getProductAdapter(): CollectionAdapter {
        return productCollectionAdapter
    }

    /**
     * The fragment, the navigation bar and the scroll-to-top view passed in are all held by the
     * scroll listener for paging and button visibility.
     */
    private fun setupRecyclerView(
        productsRecyclerView: RecyclerView,
        view: View,
        navigationBarView: View,
        scrollToTopImage: View
    ) {
        productsRecyclerView.apply {
            // Two columns, so each row holds two product tiles.
            layoutManager = GridLayoutManager(view.context, 2)
            adapter = getProductAdapter()
            // The spacing decoration gets the same column count of 2 as the layout manager.
            addItemDecoration(DpGridSpacingItemDecoration(view.context, 8, 2))
            // The listener receives the same RecyclerView it is attached to and reads its layout
            // manager on each scroll.
            addOnScrollListener(
                ProductCollectionScrollListener(
                    productsRecyclerView,
                    this@ProductCollectionFragment,
                    view,
                    navigationBarView,
                    scrollToTopImage
                )
            )
        }
    }

    // View lookup using a simple cache
    fun getCachedView(id: Int): View? {
        // Creates the cache on first use and again after destruction has cleared the reference.
        if (viewCache == null) viewCache = HashMap()
        // Kotlin's getOrPut treats a stored null as missing, so an id not found yet, or looked up
        // before the view exists, is searched again on the next call.
        return viewCache!!.getOrPut(id) { view?.findViewById(id) }
    }
    override fun onPaymentSubmitted(
        categoryId: Int,
        subCategoryId: Long,
        productId: String,
        reachCount: Int,
        adSwitch: Boolean?,
        budgetAmount: Int,
        catalogName: String,
        categoryName: String,
        subCategoryName: String,
        leafCategoryName: String
    ) {

    }

    override fun onOrderPlaced(
        orderId: Int,
        webOrderCount: Int,
        amount: Long,
        payByCash: Boolean,
        catalogName: String,
        categoryName: String,
        subCategoryName: String,
        leafCategoryName: String,
        productId: String
    ) {
    }

    override fun onCancel() {

    }
    /**
     * Reuses one Observer class for two LiveData streams, and the observerType code picks how each
     * value is handled.
     */
    class ProductCollectionObserver( private val observerType: Int,private val fragment: ProductCollectionFragment)  :Observer<Any> {
        override fun onChanged(t: Any?) {
                when (observerType) {
                    // Values that are not Boolean are ignored by the safe cast.
                    ProductCollectionFragment.ObserverType.LOADER -> {
                        (t as? Boolean)?.let {
                            fragment.setLoaderVisible(it)
                        }
                    }

                    ProductCollectionFragment.ObserverType.BUTTON -> {
                        // Runs on each fetching change, so the fragment has to be attached and the
                        // bottom button has to exist in the current layout.
                        val ctx: Context = fragment.context!!
                        val btn: MaterialButton = fragment.getCachedView(R.id.bottom_button) as MaterialButton
                        // A hard cast, unlike LOADER: a value that is not Boolean throws here.
                        val shouldShowProgress = t as Boolean
                        val loaderHelper = ButtonLoadingHelper(ctx)

                        // A new helper and progress drawable are built on every change. The
                        // animation starts only while fetching.
                        val anim = loaderHelper.createProgressDrawable(btn)
                        if (shouldShowProgress) {
                            anim.start()
                        }

                        // Switches between the submitting label with the animation and the
                        // confirm-category label.
                        btn.text = loaderHelper.buildLabel(
                            R.string.submitting,
                            R.string.confirm_category,
                            anim,
                            shouldShowProgress
                        )
                    }
                }
        }

    }

    /**
     * Each factory sets only the fields its own flow uses, and the other fields keep their
     * defaults.
     */
    companion object {
        /**
         * The click-to-WhatsApp product selection, opened from the ad flow screen named
         * sourceFragmentName.
         */
        fun newInstance(sourceFragmentName: String, isCtw: Boolean, isAdPlaced: Boolean,
                        ctwCategory: CTWProductCategoryResponse?, razorpayOrderId: String): ProductCollectionFragment =
            ProductCollectionFragment().also {
                // Leaves collectionId null, so this path loads through the CTW loaders and never
                // through loadNextPage in initViews.
                it.sourceFragmentName = sourceFragmentName
                it.isCtw = isCtw
                it.isAdPlaced = isAdPlaced
                it.ctwCategory = ctwCategory
                it.razorpayOrderId = razorpayOrderId
            }

        /** A plain product collection. */
        fun newInstance(collectionId: Long, collectionName: String, isCtw: Boolean): ProductCollectionFragment =
            ProductCollectionFragment().also {
                // This is the only place in the class that sets collectionId, so only instances
                // built here load a collection by id.
                it.collectionId = collectionId
                it.collectionName = collectionName
                it.isCtw = isCtw
            }
    }

    /**
     * Codes that ProductCollectionObserver reads to choose between the loader and the button
     * handling.
     */
    object ObserverType {
        const val LOADER = 0
        const val BUTTON = 1
    }
    /**
     * The values repeat across the two sets, for example 1 is both CART_BUTTON and
     * CONFIRM_CATEGORY, so a code means something only together with the listener class it is
     * passed to.
     */
    object ClickType {
        const val SCROLL_TO_TOP = 3// Click event for scrolling the RecyclerView to the top position and hiding the scroll-to-top button
        const val CART_BUTTON = 1 // Cart button in the navigation bar
        const val SEARCH_BUTTON = 2//  Search button in the navigation bar
        const val BACK_ARROW = 3// Back arrow in the navigation bar
        const val SCROLL_TO_TOP_CTW = 0// Click event for scrolling the RecyclerView to the top position and hiding the scroll-to-top button
        const val CONFIRM_CATEGORY = 1 // Confirms the category selection
        const val EXPLORE_CATALOG_CTW = 2// Opens the main feed
        const val BACK_BUTTON = 0 // Back button for CTW view

    }

    /**
     * Loads the next page on reaching the bottom and toggles the scroll-to-top button and the
     * navigation bar's selected state.
     */
    class ProductCollectionScrollListener(
        private val recyclerView: RecyclerView,
        private val fragment: ProductCollectionFragment,
        private val contextView: View,
        private val navigationBar: View,
        private val scrollToTop: View

    ) : RecyclerView.OnScrollListener() {

        /**
         * The scroll-to-top button shows once the last visible position is above 6, which means
         * from the eighth item onward, and it hides when scrolling brings it back.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // canScrollVertically(-1) is false only at the very top, so the bar is selected
            // exactly when the list rests at its start.
            val isScrollable = this.recyclerView.canScrollVertically(-1)
            navigationBar.isSelected = !isScrollable

            // Returns early when there is no grid layout manager, which skips the button update as
            // well.
            val layoutManager = this.recyclerView.layoutManager as GridLayoutManager? ?: return
            val totalItemCount = layoutManager.itemCount
            if (totalItemCount > 0) {
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                // Counts as reaching the bottom when the last visible position is the final index.
                // For example, with 20 items that happens at position 19.
                if (totalItemCount == lastVisibleItem + 1) {
                    val viewModel = fragment.viewModel
                    // A null loading flag counts as busy. A page is requested only when the flag
                    // is false and the view model's own isAdPlaced is true.
                    if (viewModel.isLoading.value != null && viewModel.isLoading.value == false) {
                        if (viewModel.isAdPlaced) {
                            viewModel.loadNextPage()
                        }
                    }
                }
            }
            // Scroll-to-top button visibility
            scrollToTop.visibility = if (layoutManager.findLastVisibleItemPosition() > 6) View.VISIBLE else View.GONE
        }
    }

    /**
     * Handles the scroll-to-top, confirm and explore clicks by code, and reads fragment state at
     * click time rather than at creation.
     */
    class ProductCollectionClickListener(private val clickType: Int,val fragment: ProductCollectionFragment) : View.OnClickListener {
        override fun onClick(view: View) {
            when (clickType) {
                    // Both scroll cases jump to position 0 and hide their mode's button at once,
                    // without waiting for a scroll callback.
                    ProductCollectionFragment.ClickType.SCROLL_TO_TOP -> {
                        (fragment.getCachedView(R.id.recycler_view) as RecyclerView).scrollToPosition(0)
                        (fragment.getCachedView(R.id.scrollToTop) as AppCompatImageView).visibility = View.GONE

                    }

                    ProductCollectionFragment.ClickType.SCROLL_TO_TOP_CTW -> {
                        (fragment.getCachedView(R.id.list_product_collection) as RecyclerView).scrollToPosition(0)
                        (fragment.getCachedView(R.id.scrollToTop_ctw) as AppCompatImageView).visibility =
                            View.GONE

                    }

                    // Does nothing when sourceFragmentName matches neither screen name.
                    ProductCollectionFragment.ClickType.CONFIRM_CATEGORY -> {
                        // The match is a case-sensitive substring test on the source name.
                        if (fragment.sourceFragmentName?.contains(
                                "WhatsAppAdsFragment",
                                false
                            ) == true
                        ) {
                            // Track Confirm Category Event
                            fragment.ctwCategory?.let {
                                // The campaign submission is tracked only when a category is
                                // present, with 0, an empty string and false used for missing
                                // fields.
                                EventTracker(fragment.context!!).trackSubcategoryAction(
                                    "PRODUCT_SELECTION",
                                    "SUBMIT_CAMPAIGN",
                                    it.subCategoryId ?: 0L,
                                    it.subCategoryName ?: "",
                                    it.recommended ?: false
                                )
                            }

                            // Sends the order id, the subcategory id (0 when missing) and the
                            // latest page's productIds.
                            fragment.razorpayOrderId?.let {
                                fragment.viewModel.submitCTWProgress(
                                    it,
                                    fragment.ctwCategory?.subCategoryId ?: 0,
                                    fragment.productIds
                                )
                            }
                            // Create result for CTWPaymentStepFragment
                        } else if (fragment.sourceFragmentName?.contains(
                                "CTWPaymentStepFragment",
                                false
                            ) == true
                        ) {
                            // The ids are wrapped in ProductIdsModel to be placed in the result
                            // intent next to the chosen category.
                            val productIdsModel = ProductIdsModel(fragment.productIds)
                            val resultIntent = Intent().apply {
                                putExtra("SELECTED_PRODUCT_CATEGORY", fragment.ctwCategory)
                                putExtra("CTW_PRODUCT_IDS_LIST", productIdsModel)
                            }
                            // Set result to the activity
                            fragment.activity?.setResult(Activity.RESULT_OK, resultIntent)
                            // The result is set before finish so the calling screen receives
                            // RESULT_OK with both extras.
                            fragment.activity?.finish()
                        }

                    }

                    // Opens the main feed on top of this screen without finishing it.
                    ProductCollectionFragment.ClickType.EXPLORE_CATALOG_CTW -> {
                        fragment.startActivity(MainFeedActivity.Intents.createFeedIntent(fragment.context!!))

                    }
                }
        }


    }
}
