/*
 * Shows a paged list of buyers, each with suggested catalogs, and lets the seller open a catalog
 * or share it to a buyer on WhatsApp. injectComponent builds the FarmingViewModel and the adapter.
 * initViews then wires them to the list, sets the click callbacks and requests the first page.
 * Network results arrive through detailsLiveData and sharingLiveData, which observeViewModel turns
 * into adapter rows, the empty state or stored share data. A share keeps the chosen buyer and
 * catalog in fields so that onPermissionResult can resume it. It opens a wa.me link after a delay,
 * and onResume then loads the product images while isSharing is set.
 */
package com.o1.shop.ui.buildRegularCustomer

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.util.Log
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.o1.dash101.R
import com.o1.shop.ui.mainFeed.MainFeedActivity
import com.o1.shop.ui.product.ProductListActivity
import com.melvevia.client.remote.response.SharingDataResponse
import com.ixneto.buildregularcustomer.BrcCatalogModel
import com.ixneto.buildregularcustomer.ShareFarmingCustomerRequest
import app.ui.base.PermissionActivity
import app.brc.catalog.BrcMainAdapter
import app.brc.catalog.BackKeyListener
import app.brc.catalog.FarmingViewModel
import app.brc.catalog.BannerListConsumer
import app.brc.catalog.FarmingListErrorConsumer
import app.brc.catalog.FarmingListConsumer
import app.brc.catalog.FarmingErrorConsumer
import app.brc.catalog.ShareImageTarget
import app.catalog.data.BelvoDexRepository
import app.di.ViewModelComponent
import app.di.ActivityComponent
import app.factory.ProviderFactories
import app.factory.bold
import app.factory.strike
import app.factory.logAnalyticsEvent
import app.util.EventTracker
import app.util.AppUtils
import app.util.ViewModelFactory
import app.util.AnalyticsTracker
import app.util.AnalyticsErrorReporter
import app.analytics.AnalyticsEvent
import app.analytics.Platform
import app.analytics.AppAnalyticsManager
import app.ui.decor.Resource
import dagger.internal.Preconditions
import kotlinx.android.synthetic.main.activity_farming_customer.*
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import java.math.BigDecimal
import java.net.URLEncoder
import app.factory.toBold
import app.factory.toStrikethrough

/**
 * initViews reads linearLayoutManager and brcMainAdapter, so injectComponent must run first;
 * otherwise the lateinit access throws.
 */
class BuildRegularCustomerActivity : PermissionActivity<FarmingViewModel>() {

    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var brcMainAdapter: BrcMainAdapter
    /**
     * Holds the delayed share launch. onStop, onDestroy and the dialog's back key all call
     * removeCallbacksAndMessages(null), which cancels a share that has not fired yet.
     */
    val handler = Handler()
    /**
     * Shared by the share start and the image stage in onResume; each stage replaces it with a new
     * dialog.
     */
    var progressDialog: Dialog? = null
    /**
     * Blocks repeated page requests while the list sits at its end; only the next detailsLiveData
     * emission clears it.
     */
    private var isLoadingMore: Boolean = false
    /**
     * Set to true just before the chat is launched, so that the following onResume runs the
     * image-loading stage.
     */
    var isSharing: Boolean = false
    /**
     * Filled only from a successful sharingLiveData result; onResume reads its productImageUrls.
     */
    var sharingDataResponse: SharingDataResponse? = null
    private var selectedCatalog: BrcCatalogModel? = null
    /**
     * A value of -1 means no share is pending. onPermissionResult resumes a share only when this
     * is at least INITIAL_VALUE (0).
     */
    private var selectedPosition: Int = -1
    /**
     * Together with farmingCustomerId and shareSellerId, this keeps the last share request so that
     * a permission grant can replay it.
     */
    var buyerPhone: String = ""
    private var farmingCustomerId: Long = 0
    private var shareSellerId: Long = 0
    val scrollDelayMillis = 500L
    /**
     * The wait between showing the progress dialog and opening the chat link.
     */
    private val shareDelayMillis = 1000L

    override fun getLayoutRes(): Int {
        return R.layout.activity_farming_customer
    }

    override fun injectComponent(activityComponent: ActivityComponent) {
        val viewModelComponent = activityComponent as ViewModelComponent
        val activityHolder = viewModelComponent.activityHolder
        val schedulerProvider = Preconditions.checkNotNull(viewModelComponent.applicationComponent.schedulerProvider(),
                "Cannot return null from a non-@Nullable component method")
        val compositeDisposable = Preconditions.checkNotNull(viewModelComponent.applicationComponent.compositeDisposable(),
                "Cannot return null from a non-@Nullable component method")
        val networkHelper = Preconditions.checkNotNull(viewModelComponent.applicationComponent.networkHelper(),
                "Cannot return null from a non-@Nullable component method")
        val networkService = Preconditions.checkNotNull(viewModelComponent.applicationComponent.networkService(),
                "Cannot return null from a non-@Nullable component method")
        val farmingCustomerRepository = BelvoDexRepository(networkService)
        val userRepository = Preconditions.checkNotNull(viewModelComponent.applicationComponent.userRepository(),
                "Cannot return null from a non-@Nullable component method")
        // Scoped to activityHolder.activity, so an existing FarmingViewModel is reused and the
        // factory lambda runs only when none exists yet.
        viewModel = ViewModelProvider(
                activityHolder.activity,
                ViewModelFactory(FarmingViewModel::class) {
                    FarmingViewModel(schedulerProvider, compositeDisposable, networkHelper,
                            farmingCustomerRepository, userRepository)
                }).get(FarmingViewModel::class.java)

        linearLayoutManager = ProviderFactories.horizontalLinearLayoutManager(viewModelComponent.activityHolder)
        // The adapter starts with an empty list, so itemCount is 0 until the first detailsLiveData
        // success; observeViewModel uses that to tell the first page from later ones.
        brcMainAdapter = BrcMainAdapter(viewModelComponent.activityHolder.activity.lifecycle, ArrayList())
    }

    override fun onSessionCleared() {
    }

    override fun observeViewModel() {
        // Any emission, success or not, clears selectedPosition, so a permission result that
        // arrives afterwards shows the denied toast instead of sharing.
        viewModel.sharingLiveData.observe(this, Observer {
            if (it.isSuccess) sharingDataResponse = it.data as SharingDataResponse?
            selectedPosition = -1
        })

        // Each emission updates the loader and clears isLoadingMore, then the first matching
        // branch below decides between adding rows and showing the empty state.
        viewModel.detailsLiveData.observe(this, Observer {
            setLoaderVisible(it.isLoading)
            isLoadingMore = false
            when {
                // Once rows exist, a success only appends; a null data list shows the empty state
                // instead.
                it.isSuccess && brcMainAdapter.itemCount > 0 -> {
                    it.data?.let {
                        brcMainAdapter.addItems(it as List<Any>)
                    } ?: showEmptyState(this)
                }
                // For a first page, the list is shown only when data has at least two elements and
                // the element at index 1 is not 0. For example, a list whose second element is 0
                // falls through to the empty state two branches below.
                it.isSuccess && !it.data.isNullOrEmpty() && it.data.size > 1 && it.data.get(1) != 0 -> {
                    if (brcMainAdapter.itemCount == 0) {
                        empty_group.visibility = View.GONE
                        farming_customer_list.visibility = View.VISIBLE
                    }
                    brcMainAdapter.addItems(it.data as List<Any>)
                }
                // A first page with a single element counts as empty.
                it.isSuccess && !it.data.isNullOrEmpty() && it.data.size == 1 -> showEmptyState(this)
                it.isSuccess && !it.data.isNullOrEmpty() && it.data.size > 1 && it.data.get(1) == 0 -> showEmptyState(this)
                // An error with rows already shown leaves them in place; only an error on an empty
                // list shows the empty state.
                it.isError && brcMainAdapter.itemCount == 0 -> showEmptyState(this)

            }
        })
    }

    override fun initViews(bundle: Bundle?) {
        onReturnFromBackground()

        // Runs on a catalog tap. It builds analytics properties, sends the carousel, catalog and
        // gender events, then opens the catalog's product list.
        brcMainAdapter.onItemClick = { brcOwnerName, catalogPosition, brcPosition, catalog ->
            val shippingPriceString = if (catalog.shippingChargeForGSTCalculation != null && catalog.fakeShippingPrice != null)
                if (catalog.shippingChargeForGSTCalculation?.toInt() == 0) getString(R.string.CATALOGFEED_freeShipping)
                else {
                    // The label is "shipping" when the original and charged prices are equal, and
                    // "discounted shipping" otherwise.
                    val displayString = SpannableString.valueOf(if (catalog.fakeShippingPrice == catalog.shippingChargeForGSTCalculation) getString(R.string.shipping) else getString(R.string.discounted_shipping))
                    toStrikethrough(toBold(StringBuilder(" \u20b9").append(catalog.fakeShippingPrice?.roundToInt()).toString()))
                    // For example, a charge of 49.6 gives the label followed by a bold " ₹50",
                    // since roundToInt rounds to the nearest whole number.
                    displayString.toString() + toBold(" \u20b9" + catalog.shippingChargeForGSTCalculation?.roundToInt())
                }
            else ""

            val carouselEventProperties = hashMapOf<String, Any>("BUYER_NAME" to brcOwnerName,
                    "BUYER_POSITION" to brcPosition, "CATALOG_POSITION" to catalogPosition,
                    "PAGE_NAME" to "BUILD_REGULAR_CUSTOMER")
            try {
                // Analytics failures are caught and reported, so they never stop the navigation
                // below.
                val analyticsTracker = AnalyticsTracker.getInstance(this)
                analyticsTracker.trackEvent("BRC_CAROUSEL_CLICKED", analyticsTracker.buildProperties(carouselEventProperties), true)
                logAnalyticsEvent(this, Gson().toJson(hashMapOf("eventName" to "BRC_CAROUSEL_CLICKED")),
                        Gson().toJson(carouselEventProperties))
            } catch (e: Exception) {
                AnalyticsErrorReporter.logException(e)
            }

            val catalogProperties = HashMap<String, Any>()
            catalogProperties["CATALOG_ID"] = catalog.catalogueId!!
            catalogProperties["CREDIT_BURN_CATEGORY_NAME"] = catalog.creditMultiplierCategoryName
                    ?: resources.getString(R.string.not_available)
            catalogProperties["CATALOG_NAME"] = catalog.catalogueName ?: resources.getString(R.string.not_available)
            catalogProperties["CATEGORY_NAME"] = catalog.categoryName ?: resources.getString(R.string.not_available)
            catalogProperties["SOURCE_REAL_ESTATE"] = "BUILD_REGULAR_CUSTOMER"
            catalogProperties["VIEW_PRODUCTS_SOURCE"] = "BUILD_REGULAR_CUSTOMER_VIEW_PRODUCTS"
            catalogProperties["MIN_PRICE"] = AnalyticsErrorReporter.minDistance
            catalogProperties["MAX_PRICE"] = AnalyticsErrorReporter.maxDistance
            catalogProperties["DISCOUNT_PERCENTAGE"] = catalog.discountPercentage!!
            catalogProperties["REAL_IMAGES_PRESENT"] = catalog.showRealImagesTag!!
            catalogProperties["OFFER_VALIDITY"] = resources.getString(R.string.not_available)
            catalogProperties["FREE_SHIPPING"] = shippingPriceString == resources.getString(R.string.CATALOGFEED_freeShipping)
            catalogProperties["CATALOG_RETURNABLE"] = !catalog.isNonReturnableCategory
            catalog.tag?.let { catalogProperties["TAGS"] = it }

            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file")
            }
            val catalogClickedManager = AppAnalyticsManager.instance!!
            val catalogClickedEvent = AnalyticsEvent("CATALOG_CLICKED")
            catalogClickedEvent.setEventProperties(catalogProperties)
            catalogClickedEvent.forPlatforms(Platform.FIREBASE, Platform.FACEBOOK)
            catalogClickedManager.trackEvent(catalogClickedEvent)

            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file")
            }
            val viewProductsManager = AppAnalyticsManager.instance!!
            val viewProductsEvent = AnalyticsEvent("REACT_RECORD_VIEW_PRODUCTS_CLICKED")
            viewProductsEvent.setEventProperties(catalogProperties)
            viewProductsEvent.forPlatforms(Platform.CLEVER_TAP)
            viewProductsManager.trackEvent(viewProductsEvent)

            try {
                val analyticsTracker = AnalyticsTracker.getInstance(this)
                analyticsTracker.trackEvent("REACT_RECORD_VIEW_PRODUCTS_CLICKED", analyticsTracker.buildProperties(catalogProperties), true)
                logAnalyticsEvent(this, Gson().toJson(hashMapOf("eventName" to "REACT_RECORD_VIEW_PRODUCTS_CLICKED")),
                        Gson().toJson(catalogProperties))
            } catch (e: Exception) {
                AnalyticsErrorReporter.logException(e)
            }

            val gender = AppUtils.getGender(this)
            when (gender) {
                "female" -> {
                    // Only the exact values "female", "male" and "other" send a gender event. Any
                    // other value from getGender sends none, and each branch reuses
                    // catalogProperties.
                    if (AppAnalyticsManager.instance == null) {
                        Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file")
                    }
                    val genderManager = AppAnalyticsManager.instance!!
                    val genderEvent = AnalyticsEvent("FEMALE_CATALOG_CLICKED")
                    genderEvent.setEventProperties(catalogProperties)
                    genderEvent.forPlatforms(Platform.FIREBASE, Platform.FACEBOOK)
                    genderManager.trackEvent(genderEvent)
                }
                "male" -> {
                    if (AppAnalyticsManager.instance == null) {
                        Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file")
                    }
                    val genderManager = AppAnalyticsManager.instance!!
                    val genderEvent = AnalyticsEvent("MALE_CATALOG_CLICKED")
                    genderEvent.setEventProperties(catalogProperties)
                    genderEvent.forPlatforms(Platform.FIREBASE, Platform.FACEBOOK)
                    genderManager.trackEvent(genderEvent)
                }
                "other" -> {
                    if (AppAnalyticsManager.instance == null) {
                        Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file")
                    }
                    val genderManager = AppAnalyticsManager.instance!!
                    val genderEvent = AnalyticsEvent("OTHERS_CATALOG_CLICKED")
                    genderEvent.setEventProperties(catalogProperties)
                    genderEvent.forPlatforms(Platform.FIREBASE, Platform.FACEBOOK)
                    genderManager.trackEvent(genderEvent)
                }
            }

            startActivity(ProductListActivity.CatalogIntentFactory.createIntent(this, catalog.catalogueId, false))
        }

        // Stores the buyer and catalog before the permission check, so that a grant delivered
        // later to onPermissionResult can share the same catalog.
        brcMainAdapter.onShareClick = { buyerName, buyerPhone, farmingCustomerId, sellerId, brcPosition, catalogPosition, catalog ->
            selectedPosition = brcPosition
            selectedCatalog = catalog
            this.buyerPhone = buyerPhone
            this.farmingCustomerId = farmingCustomerId
            this.shareSellerId = sellerId

            EventTracker(this).trackFarmingCustomerShareInitiated(catalog.catalogueName!!, buyerName,
                    pageName, catalog.isNonReturnableCategory)

            if (AppUtils.hasPermission(this, 11))
                shareCatalogOnWhatsApp(buyerPhone, farmingCustomerId, sellerId, catalog)
            else requestPermissionsCompat(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 11)
        }

        // Opens the main feed and closes this screen, so back does not return here.
        button_explore_catalog.setOnClickListener {
            startActivity(MainFeedActivity.Intents.createFeedIntent(this))
            finish()
        }

        with(app_toolbar) {
            navigationIcon = AppUtils.getCompatDrawable(R.drawable.ic_navigation_back_arrow, this@BuildRegularCustomerActivity)
        }

        // The toolbar's up arrow is handled as back in onOptionsItemSelected.
        setSupportActionBar(app_toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        with(farming_customer_list) {
            layoutManager = linearLayoutManager
            adapter = brcMainAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // True when the last item is fully scrolled into view. For example, with 5
                    // items the last visible position must be 4.
                    if (linearLayoutManager.itemCount > 0 && linearLayoutManager.itemCount == (linearLayoutManager.findLastVisibleItemPosition() + 1)) {
                        if (isLoadingMore.not()) {
                            // Request the next page only while nothing is loading and more items are available
                            with(viewModel) {
                                // A new page is requested only when the previous result has
                                // finished loading and the view model reports more items and
                                // recommendationAvailable.
                                if (detailsLiveData.value != null &&
                                        detailsLiveData.value!!.isLoading.not() &&
                                        hasMore && recommendationAvailable) {
                                    // Posting loading first makes later scroll events see
                                    // isLoading and skip duplicate requests.
                                    detailsLiveData.postValue(Resource.loading())
                                    compositeDisposable.add(buildRegularCustomerRepository.networkService
                                            .getFarmingCustomers(userRepository.getUserId()!!, pageSize, pageOffset)
                                            .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                                            .subscribe(FarmingListConsumer(this), FarmingListErrorConsumer(this)))
                                }
                            }
                            // Set even when no request was sent, so scrolling at the end stays
                            // quiet until detailsLiveData emits again.
                            isLoadingMore = true
                        }
                    }
                }
            })
        }

        with(viewModel) {
            // The first page always starts at offset 0. It goes through BannerListConsumer, while
            // later pages go through FarmingListConsumer.
            pageOffset = 0
            compositeDisposable.add(buildRegularCustomerRepository.networkService
                    .getFarmingCustomers(userRepository.getUserId()!!, pageSize, pageOffset)
                    .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                    .subscribe(BannerListConsumer(this), FarmingListErrorConsumer(this)))
        }

    }

    /**
     * showEmptyState is shared by the observer branches; it hides the list and shows the
     * empty-state group.
     */
    companion object IntentBuilder {
        const val INITIAL_VALUE = 0

        @JvmStatic
        fun showEmptyState(activity: BuildRegularCustomerActivity) {
            activity.empty_group.visibility = View.VISIBLE
            activity.farming_customer_list.visibility = View.GONE
        }

        fun newIntent(context: Context): Intent {
            return Intent(context, BuildRegularCustomerActivity::class.java)
        }
    }

    /**
     * Replays the stored share only if a share is pending and a catalog is held; in every other
     * case the denied toast is shown.
     */
    override fun onPermissionResult(requestCode: Int, success: Boolean) {
        if (success && selectedPosition >= INITIAL_VALUE && selectedCatalog != null)
            shareCatalogOnWhatsApp(buyerPhone, farmingCustomerId, shareSellerId, selectedCatalog!!)
        else AppUtils.showShortGreyToast(this, getString(R.string.inform_customer_permission_denied_message))
    }

    /**
     * Shares only when one of the two WhatsApp package names is installed. It shows a progress
     * dialog and copies the share text to the clipboard. After shareDelayMillis it records the
     * share on the server and opens the chat.
     */
    private fun shareCatalogOnWhatsApp(buyerPhone: String, farmingCustomerId: Long, sellerId: Long, catalog: BrcCatalogModel) {

        if (AppUtils.isPackageInstalled(this, "com.whatsapp.w4b") || AppUtils.isPackageInstalled(this, "com.whatsapp")) {

            // Throws if the catalog has no id; the same holds for the shipping and COD charges
            // below.
            val catalogId = catalog.catalogueId!!
            val margin = catalog.defaultCatalogueMargin
            val discount = catalog.discountPercentage
            // A missing product count becomes 0 for both the dialog and the share text.
            val productCount = catalog.numberOfProducts ?: 0
            progressDialog = AppUtils.showShareProgressDialog(this, 0, 111, productCount)
            progressDialog?.show()
            // Back cancels the pending launch and clears isSharing, so onResume does not start
            // loading images.
            progressDialog?.setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    isSharing = false
                    progressDialog?.dismiss()
                    handler.removeCallbacksAndMessages(null)
                }
                // Returning true consumes every key, so the dialog cannot be dismissed by any
                // other key.
                true
            }

            val title = catalog.catalogueName
            val description = AppUtils.textBeforeDevanagari(catalog.catalogueDescription)
            val count = productCount
            val shipping = catalog.shippingChargeForGSTCalculation!!
            val cod = catalog.cod ?: false
            val codChargeForGstCalculation = catalog.codChargeForGSTCalculation!!
            val rciCatalog = false
            val rciCatalogCustomMessage = ""
            val trackingId = AppUtils.getFirstShareTrackingId(this)
            val notAvailable = resources.getString(R.string.not_available)
            // The charges go through toString into BigDecimal, so the text uses the decimal form
            // of the stored number.
            val message = AppUtils.buildCatalogShareText(this, rciCatalog, rciCatalogCustomMessage, title,
                    description, count, BigDecimal(shipping.toString()), cod, BigDecimal(codChargeForGstCalculation.toString()),
                    catalog.isNonReturnableCategory, null, false, "", trackingId, notAvailable)
            AppUtils.copyToClipboard(message, this)
            // The text is URL-encoded so that it can ride in the link's text query parameter.
            val encodedMessage = URLEncoder.encode(message, "UTF-8")
            // Ten-digit numbers get the country code prefixed
            val urlPrefix = StringBuilder().append("https://wa.me/").append(if (buyerPhone.length == 10) "91" else "").append(buyerPhone).append("?text=").append(encodedMessage).toString()
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlPrefix))

            // When nothing resolves the link, no callback is posted, and the dialog shown above
            // stays until the back key or onStop dismisses it.
            if (intent.resolveActivity(packageManager) != null)

                handler.postDelayed({
                    progressDialog?.dismiss()
                    // A null margin or discount is sent as 0.0.
                    val request = ShareFarmingCustomerRequest(catalogId, margin?.toDouble()
                            ?: 0.0, discount?.toDouble()
                            ?: 0.0, 0.0, false, sellerId, buyerPhone, farmingCustomerId, null)
                    with(viewModel) {
                        compositeDisposable.add(buildRegularCustomerRepository.networkService
                                .shareFarmingCustomer(request)
                                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                                .subscribe({ Log.d("BuildRegularCustomer", "Share recorded: " + it.message) }, FarmingErrorConsumer(this)))
                    }
                    // Set before the chat opens, so that returning to this screen triggers the
                    // image stage in onResume.
                    isSharing = true
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(urlPrefix)))
                }, shareDelayMillis)

        } else AppUtils.showShortGreyToast(this, getString(R.string.oops_whatsapp_is_not_installed_on_your_phone))
    }

    override fun onDestroy() {
        // Clearing isSharing together with the dialog keeps a later onResume from starting a
        // share.
        progressDialog?.let {
            isSharing = false
            it.dismiss()
            progressDialog = null
        }
        // Drops any pending share launch, so it cannot run after the activity is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up arrow behaves the same as the system back.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * After a share has launched, this loads each product image from sharingDataResponse into
     * ShareImageTarget with the progress dialog at stage 1. In every other case it hides the
     * dialog and the loader.
     */
    override fun onResume() {
        super.onResume()

        if (isSharing && selectedCatalog != null) {
            // Returns early, with no dialog shown, when the selected catalog has no image URLs.
            if (selectedCatalog!!.productImageUrls.isNullOrEmpty()) return

            // Throws if the catalog has no product count.
            val totalCount = selectedCatalog!!.numberOfProducts!!
            progressDialog = AppUtils.showShareProgressDialog(this, 1, 111, totalCount)
            // Unlike the first-stage dialog, back handling here is delegated to BackKeyListener.
            progressDialog?.setOnKeyListener(BackKeyListener(this))
            progressDialog?.show()

            val savedImages = ArrayList<Uri>()

            // One mutable counter shared by every ShareImageTarget, alongside the shared
            // savedImages list.
            val imageCount = Ref.IntRef()
            // The counter starts at the number of URLs, or -1 when none were received.
            imageCount.element = sharingDataResponse?.productImageUrls?.size ?: -1
            val productImageUrls = sharingDataResponse?.productImageUrls
            if (productImageUrls != null) {
                // Each load passes its index, so a target knows which position its image belongs
                // to.
                productImageUrls.forEachIndexed { pos, url ->
                    Glide.with(this).asBitmap().load(url).into(ShareImageTarget(pos, this, savedImages, imageCount))
                }
            } else {
                // Without share data there is nothing to load, so the dialog closes at once.
                progressDialog?.dismiss()
            }

        } else {
            progressDialog?.dismiss()
            setLoaderVisible(false)
        }
    }

    override fun onStop() {
        super.onStop()
        // Stopping cancels any share launch that has not fired yet, as well as the dialog.
        progressDialog?.dismiss()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Called first in initViews and also when the app returns from the background; each call sends
     * a PAGE_VIEWED event.
     */
    override fun onReturnFromBackground() {
        // The share-initiated event in onShareClick reads pageName, so it must be set before any
        // share.
        pageName = "BUILD_REGULAR_CUSTOMER"

        val pageViewedProperties = hashMapOf<String, Any>("PAGE_NAME" to "BUILD_REGULAR_CUSTOMER")
        try {
            val analyticsTracker = AnalyticsTracker.getInstance(this)
            analyticsTracker.trackEvent("PAGE_VIEWED", analyticsTracker.buildProperties(pageViewedProperties), true)
            logAnalyticsEvent(this, Gson().toJson(hashMapOf("eventName" to "PAGE_VIEWED")),
                    Gson().toJson(pageViewedProperties))
        } catch (e: Exception) {
            AnalyticsErrorReporter.logException(e)
        }

        analytics.setPageName(pageName)
    }
}
