/*
 * Runs the catalog page. initViews reads CATALOG_ID, wires the section tabs and header buttons to
 * ProductListClickListener modes and asks the view model for the catalog, which showCatalogProduct
 * lays out when it arrives. observeViewModel routes the view model's live data to small helper
 * observers for state, events, errors, variants and cart conflicts, and opens share screens from
 * the share results. The activity is also the callback for the product rows, the order-now flow
 * and the margin dialog. It exposes mutable fields, such as the selected variant, the wishlist
 * flag and the section offsets, that those helpers read and write, and the offsets hold real
 * values only after LayoutReadyListener has run.
 */
package com.o1.shop.ui.product

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.FeedCallback
import app.catalog.feed2.CartConflictFeedCallback
import app.catalog.feed2.CartConflictVariantCallback
import app.catalog.feed2.CatalogFeedAdapter
import app.catalog.feed2.CatalogProductViewModel
import app.catalog.feed2.ListUpdateListener
import app.catalog.feed2.OrderNowClickListener
import app.catalog.feed2.VisibilityChangeCallback
import app.catalog.feed2.ProductVariantAdapter
import app.catalog.feed2.RealImageAdapter
import app.catalog.feed2.RealImageClickHandler
import app.catalog.feed2.ResellerFeedActions
import app.catalog.feed2.ReviewsClickListener
import app.catalog.feed2.ScrollLayoutRunnable
import app.catalog.feed2.ServiceabilityObserver
import app.catalog.feed2.VariantSelectedHandler
import app.catalog.feed2.VariantSheetClickListener
import app.catalog.feed2.WhatsappShareClickListener
import app.di.ActivityComponent
import app.factory.foregroundColor
import app.order.dialog.CartConflictDialog
import app.order.dialog.CartConflictNoClickListener
import app.order.dialog.CartConflictYesClickListener
import app.order.dialog.MarginDialog
import app.ui.base.BaseActivity
import app.util.AnalyticsErrorReporter
import app.ui.decor.Resource
import app.util.AnalyticsTracker
import app.util.AppPreferences
import app.util.AppConfig.ShareChannel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.ixneto.CartConflict
import com.ixneto.catalogProducts.CatalogProduct
import com.ixneto.catalogProducts.ProductVariant
import com.ixneto.catalogProducts.ProductVariantResponse
import com.ixneto.catalogProducts.RealImage
import com.ixneto.catalogProducts.ResellerFeedEntity
import com.ixneto.catalogs.Tag
import com.o1.dash101.R
import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity
import com.o1.shop.ui.activity.cartdetail.CartDetailActivity
import com.o1.shop.ui.view.CustomTextView
import kotlinx.android.synthetic.main.activity_product_list.*
import kotlin.jvm.internal.Ref

/**
 * The catalog page: a catalog's details, its products (each can be ordered or shared), delivery
 * check by pin code, wishlist, add to website and sharing. The click, observer and dialog helpers
 * of this package and of app.catalog.feed2 act on it.
 */
class ProductListActivity : BaseActivity<CatalogProductViewModel>(), FeedCallback, OrderNowClickListener,
        VisibilityChangeCallback, ResellerFeedActions {

    /**
     * This is read from the CATALOG_ID extra in initViews and is 0 when the extra is absent.
     */
    @JvmField var catalogId: Long = 0L
    /**
     * The loaded catalog is null until it arrives, and again after onSessionCleared.
     */
    @JvmField var catalogProduct: CatalogProduct? = null
    @JvmField var tag: Tag? = null
    /**
     * This mirrors the catalog's addedToWishlist and is handed to toggleWishlist so the view model
     * knows which way to switch.
     */
    @JvmField var isWishlisted = false
    /**
     * Every tap on the wishlist button resets this to false.
     */
    @JvmField var isPageTracked = false
    @JvmField var isCatalogLoaded = false
    @JvmField var isRatingVisible = false
    /** The seller asked to be told when a sold-out product is back (ProductListEventObserver). */
    @JvmField var notifyRequested = false

    // Offsets of the page sections, measured by ScrollLayoutRunnable once the page is laid out.
    @JvmField var menuScrollStartY = 0f
    @JvmField var menuScrollMidY = 0f
    @JvmField var menuScrollEndY = 0f
    @JvmField var menuScrollEndExactY = 0f
    /**
     * This returns the same value as menuScrollEndExactY.
     */
    val menuScrollLastY: Float
        get() = menuScrollEndExactY

    /**
     * Its name is sent to the share screen from productLevelShareResult; it starts as
     * FACEBOOK_FEED_SHARE.
     */
    var shareType: ShareChannel = ShareChannel.FACEBOOK_FEED_SHARE
    /**
     * updateOrderNowButton sets this, and closing the variant sheet clears it.
     */
    var selectedVariant: ProductVariant? = null
    var variantResponse: ProductVariantResponse? = null
    // The variant and colour an out-of-stock notify request was made for.
    var specificVariant: ProductVariantResponse? = null
    var specificSelectedColor: ProductVariant? = null
    var pendingSourcePage: String = ""
    /**
     * initViews sets this; updateOrderNowButton reads it with !!, so that must not run before
     * initViews.
     */
    var brightBlueColor: Int? = null
    /**
     * This is set when the catalog loads and on each order-now or variant request; reading it
     * before any of these throws.
     */
    lateinit var mProductVariantResellerEntity: ResellerFeedEntity

    val wishLottie: ImageView
        get() = wish
    val wishListButton: MaterialButton
        get() = findViewById(R.id.wishListButton)
    val ivWishlist: ImageView
        get() = findViewById(R.id.ivWishlist)
    val addToWebsiteButton: MaterialButton
        get() = findViewById(R.id.addToWebsiteButton)
    val btnWhatsappShare: MaterialButton
        get() = findViewById(R.id.btnWhatsappShare)

    companion object {
        const val DEFAULT_INT_VALUE = -1

        fun createIntent(context: Context, catalogId: Long?, fromSearch: Boolean?): Intent =
                CatalogIntentFactory.createIntent(context, catalogId, fromSearch)

        @JvmStatic
        fun getAddToWebsiteButton(activity: ProductListActivity): MaterialButton = activity.addToWebsiteButton

        @JvmStatic
        fun setWarningVisible(activity: ProductListActivity, visible: Boolean) {
            val visibility = if (visible) View.VISIBLE else View.GONE
            // The warning text and its icon are always shown or hidden together.
            activity.warningMessage.visibility = visibility
            activity.iconWarning.visibility = visibility
        }

        @JvmStatic
        fun scrollToSectionOffset(activity: ProductListActivity, section: Int, offset: Float) {
            activity.scrollToSectionOffset(section, offset)
        }

        /** Keeps the picked variant and shows whether it can be ordered or only asked for. */
        @JvmStatic
        fun updateOrderNowButton(activity: ProductListActivity, view: View, variant: ProductVariant,
                                 response: ProductVariantResponse) {
            // All four fields are set together, so the order path and the notify path see the same
            // pick.
            activity.selectedVariant = variant
            activity.variantResponse = response
            activity.specificVariant = response
            activity.specificSelectedColor = variant
            val orderNow = view.findViewById<CustomTextView>(R.id.order_now)
            val quantity = variant.productVariantQuantity
            // Only a quantity of exactly 0 switches to notify-me. A null quantity counts as
            // orderable, so both null and 5 show Continue.
            if (quantity != null && quantity.toInt() == 0) {
                orderNow.text = orderNow.context.getString(R.string.OOS_notifyMeWhenAvailable)
                        .foregroundColor(activity.brightBlueColor!!)
                orderNow.setBackgroundResource(R.drawable.border_blue)
            } else {
                orderNow.text = orderNow.context.getString(R.string.OOS_continue).foregroundColor(Color.WHITE)
                orderNow.setBackgroundResource(R.drawable.button_blue_background)
            }
        }
    }

    object CatalogIntentFactory {
        @JvmStatic
        fun createIntent(context: Context, catalogId: Long?, fromSearch: Boolean?): Intent {
            val intent = Intent(context, ProductListActivity::class.java)
            // A null catalogId adds no extra, so initViews reads 0.
            catalogId?.let { intent.putExtra("CATALOG_ID", it) }
            // A null fromSearch is stored as false.
            intent.putExtra("IS_FROM_SEARCH_SCREEN", fromSearch ?: false)
            return intent
        }
    }

    /** Measures the page sections once the layout is done. */
    class LayoutReadyListener(val activity: ProductListActivity) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener is removed first, so the measuring happens once and not on every later
            // layout pass.
            activity.productNestedScrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            // The measuring is posted, so it runs after the current layout pass has finished.
            activity.productNestedScrollView.post(ScrollLayoutRunnable(this))
        }
    }

    /** Clears the picked variant when the variant sheet closes. */
    class VariantDialogListener(val activity: ProductListActivity) : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface?) {
            // Any dismissal clears selectedVariant, while the other variant fields set by
            // updateOrderNowButton keep their values.
            activity.selectedVariant = null
        }
    }

    /** Opens the variant sheet for a loaded variant response. */
    class VariantSelectionListener(val activity: ProductListActivity) : Observer<Resource<ProductVariantResponse?>> {
        override fun onChanged(resource: Resource<ProductVariantResponse?>?) {
            // A resource without data opens no sheet.
            val response = resource?.data ?: return
            val sheet = BottomSheetDialog(activity)
            val view = activity.layoutInflater.inflate(R.layout.bottomsheet_product_variant, null)
            // The same listener instance goes to the variant handler and to the sheet's dismissal,
            // so both paths clear the pick alike.
            val dialogListener = VariantDialogListener(activity)
            val adapter = ProductVariantAdapter(response)
            adapter.onProductVariantSelected = VariantSelectedHandler(view, dialogListener)
            // The first variant starts selected, as the adapter shows it checked.
            updateOrderNowButton(activity, view, response.productVariants!![0], response)
            view.findViewById<CustomTextView>(R.id.order_now).setOnClickListener(VariantSheetClickListener(sheet, response, this))
            val list = view.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.variant_recycler_view)
            list.layoutManager = LinearLayoutManager(activity)
            list.adapter = adapter
            sheet.setContentView(view)
            sheet.setOnDismissListener(dialogListener)
            sheet.show()
        }
    }

    /** Asks whether to replace the cart when a variant clashes with it. */
    class VariantCartListener(val activity: ProductListActivity) : Observer<CartConflict> {
        override fun onChanged(conflict: CartConflict?) {
            conflict ?: return
            // Clashes with and without variants differ only in the callback handed to the dialog.
            activity.showCartConflict(conflict.message, CartConflictVariantCallback(this, conflict))
        }
    }

    /** Asks whether to replace the cart when a product without variants clashes with it. */
    class FeedEntityCartListener(val activity: ProductListActivity) : Observer<CartConflict> {
        override fun onChanged(conflict: CartConflict?) {
            conflict ?: return
            activity.showCartConflict(conflict.message, CartConflictFeedCallback(this, conflict))
        }
    }

    override fun getLayoutRes(): Int = R.layout.activity_product_list

    /** The seller logged out: the catalog loaded for that session is dropped. */
    override fun onSessionCleared() {
        catalogProduct = null
        viewModel.selectedProduct = null
    }

    /** Back in the app: the catalog page view is tracked again. */
    override fun onReturnFromBackground() {
        pageName = "CATALOG_DETAILS"
        // A fresh map is used each time, so parameters from an earlier page view don't carry over.
        pendingParams = HashMap()
        pendingParams["SUB_PAGE_NAME"] = subPageName
        pendingParams["CATALOG_ID"] = catalogId
        // The previous value of action is sent with this view, and then action becomes this page's
        // name, which the next page view receives.
        analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.action)
        AnalyticsErrorReporter.action = pageName
    }

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    override fun initViews(savedInstanceStatus: Bundle?) {
        catalogId = intent.getLongExtra("CATALOG_ID", 0L)
        brightBlueColor = ContextCompat.getColor(this, R.color.bright_blue)
        // CATALOG_DETAILS is pushed as the source page each time the page's views are set up.
        AnalyticsTracker.getInstance(this).pushSourcePageName("CATALOG_DETAILS")
        // The section offsets are measured once the first layout completes.
        productNestedScrollView.viewTreeObserver.addOnGlobalLayoutListener(LayoutReadyListener(this))
        menuProducts.setOnClickListener(ProductListClickListener(5, this))
        menuDetails.setOnClickListener(ProductListClickListener(6, this))
        menuDelivery.setOnClickListener(ProductListClickListener(7, this))
        menuSimilar.setOnClickListener(ProductListClickListener(8, this))
        cartButton.setOnClickListener(ProductListClickListener(1, this))
        wholesalerName.setOnClickListener(ProductListClickListener(2, this))
        exploreCategory.setOnClickListener(ProductListClickListener(3, this))
        shareButton.setOnClickListener(ProductListClickListener(4, this))
        // The catalog's wishlist button adds it to the wishlist or takes it out.
        wishListButton.setOnClickListener { isPageTracked = false; viewModel.toggleWishlist(isWishlisted) }
        // The catalog is fetched on every initViews, so a recreated page loads again.
        viewModel.fetchCatalogProduct(catalogId)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Only resources carrying data fill the page, and each one rebuilds the lists.
        viewModel.catalogProductLiveData.observe(this, Observer { resource ->
            resource?.data?.let { showCatalogProduct(it) }
        })
        // The number passed to each helper observer picks its behaviour for that live data: state
        // modes 1 and 2, event modes 0 and 1, error modes 0 and 1.
        viewModel.loading.observe(this, ProductListStateObserver(1, this))
        viewModel.showDialogFlag.observe(this, ProductListStateObserver(2, this))
        viewModel.wishlistLiveData.observe(this, ProductListEventObserver(0, this))
        viewModel.oosLiveData.observe(this, ProductListEventObserver(1, this))
        viewModel.shareCatalogError.observe(this, ProductListErrorObserver(0, this))
        viewModel.productLevelShareError.observe(this, ProductListErrorObserver(1, this))
        viewModel.productVariantLiveData.observe(this, VariantSelectionListener(this))
        viewModel.cartConflictEvent.observe(this, VariantCartListener(this))
        viewModel.cartConflictErrorLiveData.observe(this, FeedEntityCartListener(this))
        // The server's share data opens the share screen on the channel stored as SHARE_TYPE.
        viewModel.productLevelShareResult.observe(this, Observer {
            // it.first is the shared entity, which supplies catalogId and its margin converted
            // with toInt(); it.second is the share data passed as a string. An unset SHARE_TYPE is
            // sent as an empty string.
            startActivity(ReactFeedActivity.createFacebookShareIntent(this, false, AppPreferences.getInstance(this).preferences.getString("SHARE_TYPE", ""),
                    it.second.toString(), false, shareType.name, false, it.first.catalogId, it.first.catalogMargin.toInt()))
        })
        viewModel.shareCatalogResult.observe(this, Observer {
            // The catalog share sends a JSON payload holding the stored share type and the
            // server's sharing data under sharingData.
            val payload = com.google.gson.JsonObject()
            payload.addProperty("shareType", AppPreferences.getInstance(this).preferences.getString("SHARE_TYPE", ""))
            payload.add("sharingData", it.second)
            startActivity(ReactFeedActivity.createShareIntent(this, true, AppPreferences.getInstance(this).preferences.getString("SHARE_TYPE", ""),
                    payload.toString(), false, false))
        })
        // With website links on, the margin is asked for unless the product is wishlisted.
        viewModel.resellerFeedEntityResult.observe(this, Observer { (ask, entity) ->
            if (ask && !viewModel.isInWishlist(entity.productId.toString())) MarginDialog(this, this, this)
                    .showResellerMarginDialog(R.layout.layout_customer_margin_dialog, entity, lifecycle)
            else viewModel.shareProductLevel(entity, entity.productMarginToShow)
        })
    }

    private fun showCatalogProduct(product: CatalogProduct) {
        // Both the activity and the view model keep the catalog, and onSessionCleared drops both.
        catalogProduct = product
        viewModel.selectedProduct = product
        // A null addedToWishlist counts as not wishlisted.
        isWishlisted = product.addedToWishlist == true
        // Only the first product sets the tag, the wholesaler name and
        // mProductVariantResellerEntity; an empty list leaves them as they were.
        product.resellerFeedEntities.firstOrNull()?.let {
            mProductVariantResellerEntity = it
            tag = it.tag
            wholesalerName.text = it.storeDisplayName
        }
        catalogName.text = product.catalogueName
        catalogDescription.text = product.catalogueDescription
        delivery_day.text = product.deliveryDuration
        wishListButton.text = getString(if (isWishlisted) R.string.CATALOGFEED_wishListed else R.string.CATALOGFEED_wishList)
        // A new layout manager and adapter are made each time the catalog arrives, so the list is
        // rebuilt rather than appended.
        productsRecyclerView.layoutManager = LinearLayoutManager(this)
        val adapter = CatalogFeedAdapter(this, this, "ProductListActivity")
        adapter.defaultDispatchDuration = product.dispatchDuration
        adapter.defaultDeliveryDuration = product.deliveryDuration
        adapter.dataList.addAll(product.resellerFeedEntities)
        productsRecyclerView.adapter = adapter
        // A missing review count is passed as 0.
        reviewsButton.setOnClickListener(ReviewsClickListener(this, product.textReviewCount ?: 0L))
        // The resellers' real pictures: a tap opens the picture (the eighth tile, the album).
        val realImages = Ref.ObjectRef<ArrayList<RealImage>>()
        // Ref holders let RealImageClickHandler share the same list and count objects; a null list
        // becomes empty and a null count becomes 0.
        realImages.element = product.realImagesList ?: ArrayList()
        val realImageCount = Ref.ObjectRef<Long>()
        realImageCount.element = product.realImagesCount ?: 0L
        // The real pictures are laid out four to a row.
        realImagesRecyclerView.layoutManager = GridLayoutManager(this, 4)
        realImagesRecyclerView.adapter = RealImageAdapter(lifecycle, realImages.element).also {
            @Suppress("UNCHECKED_CAST")
            it.listener = RealImageClickHandler(this, product, realImageCount, realImages)
                    as ListUpdateListener<RealImage>
        }
        btnWhatsappShare.setOnClickListener(WhatsappShareClickListener(btnWhatsappShare, this, product))
        viewModel.messageResource.observe(this, ServiceabilityObserver<Resource<String>>(this, product))
        // The catalog counts as on the website once a share of it was recorded.
        ProductListStateObserver<Boolean>(0, this).onChanged((product.shareCount ?: 0L) > 0L)
    }

    /** Scrolls the page to a section and marks its menu tab. */
    fun scrollToSectionOffset(section: Int, offset: Float) {
        // The scroll is only vertical: x stays 0 and the offset is cut to whole pixels, so 812.7
        // scrolls to 812.
        productNestedScrollView.smoothScrollTo(0, offset.toInt())
        // Tabs are indexed 0 to 3 as products, details, delivery and similar. The tab whose index
        // equals section turns blue and the rest grey, so a section outside 0 to 3 greys them all.
        listOf(menuProducts, menuDetails, menuDelivery, menuSimilar).forEachIndexed { index, tab ->
            tab.setTextColor(ContextCompat.getColor(this, if (index == section) R.color.bright_blue else R.color.grey_shade_3))
        }
    }

    /**
     * This is a plain findViewById and gives null when the id isn't in the layout.
     */
    fun getCachedView(id: Int): View? = findViewById(id)

    fun setCheckButtonLoading(loading: Boolean) {
        // Loading blanks the button, hides the delivery day and shows the spinner with a fetching
        // message. The end of loading restores the label and hides the spinner, but leaves
        // delivery_tag and delivery_day for the result to set.
        if (loading) {
            checkButton.text = ""
            delivery_day.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
            delivery_tag.setTextColor(ContextCompat.getColor(this, R.color.grey_shade_3))
            delivery_tag.text = getString(R.string.message_fetching_details)
            delivery_tag.visibility = View.VISIBLE
        } else {
            checkButton.text = getString(R.string.tag_check)
            progressBar.visibility = View.GONE
        }
    }

    fun markAddedToWebsite(button: MaterialButton) {
        button.text = getString(R.string.ab_product_added_to_website)
        button.setTextColor(ContextCompat.getColor(this, R.color.green))
        button.background = ContextCompat.getDrawable(this, R.drawable.border_radius_4dp)
    }

    fun sendWishlistBroadcast(addedToWishlist: Boolean) {
        // The broadcast stays inside the app under EVENT_WISHLIST_CLICK, with the new state in
        // addedToWishList.
        val intent = Intent("EVENT_WISHLIST_CLICK")
        intent.putExtra("addedToWishList", addedToWishlist)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /** Shares the product that leaves the seller the lowest margin. */
    fun shareWithLowestMarginEntity() {
        // minByOrNull takes the first of equally low margins. With no catalog or no products,
        // nothing is shared.
        catalogProduct?.resellerFeedEntities?.minByOrNull { it.productMarginToShow }?.let {
            viewModel.shareProductLevel(it, it.productMarginToShow)
        }
    }

    /** Shares a product of the catalog (the first one when none is given) on a channel. */
    fun shareCatalogProduct(channel: ShareChannel, entity: ResellerFeedEntity?) {
        // This returns quietly when there is neither an entity nor a first product.
        val product = entity ?: catalogProduct?.resellerFeedEntities?.firstOrNull() ?: return
        viewModel.shareProduct(product, channel)
    }

    /** Shares the whole catalog through its website link. */
    fun shareCatalogViaWebsite(product: CatalogProduct, channel: ShareChannel) {
        // The channel is stored as SHARE_TYPE first, because the shareCatalogResult observer reads
        // it back when the result arrives.
        AppPreferences.getInstance(this).putString("SHARE_TYPE", channel.value)
        // The boolean is true only for WhatsApp Business, and the other arguments pass straight to
        // the view model.
        viewModel.shareCatalog(product.catalogueId, 1, channel == ShareChannel.WHATSAPP_BUSINESS_SHARE, 0, this)
    }

    fun showShareBottomSheet(entity: ResellerFeedEntity?) {
        val sheet = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.bottomsheet_share, null)
        // With no entity and no product the sheet is never shown.
        val product: Any = entity ?: catalogProduct?.resellerFeedEntities?.firstOrNull() ?: return
        // The position in this list is the share type given to BottomSheetShareListener, from 0
        // for fb_wall to 4 for insta_stories.
        listOf(R.id.fb_wall, R.id.fb_page, R.id.fb_marketplace, R.id.insta_feed, R.id.insta_stories).forEachIndexed { type, id ->
            view.findViewById<View>(id).setOnClickListener(BottomSheetShareListener(type, this, product, sheet))
        }
        sheet.setContentView(view)
        sheet.show()
    }

    fun showCartConflict(message: String, callback: CartConflictDialog.ActionCallback) {
        val conflictDialog = CartConflictDialog(this)
        // The buttons are built with null listeners and then given their own click listeners on
        // the shown dialog, so a tap doesn't close the dialog by itself; both listeners are handed
        // the dialog instead.
        val dialog = AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton(R.string.yes, null).setNegativeButton(R.string.no, null).show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(CartConflictYesClickListener(conflictDialog, callback, dialog))
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(CartConflictNoClickListener(conflictDialog, dialog))
    }

    /** Order now on a product with variants: its variant sheet opens once they are loaded. */
    override fun showVariantPicker(entity: ResellerFeedEntity) {
        // The product is kept as the subject of the variant flow before the load starts.
        mProductVariantResellerEntity = entity
        viewModel.loadResellerProductVariants(entity)
    }

    /** Order now on a product without variants: it goes to the cart. */
    override fun orderNow(entity: ResellerFeedEntity) {
        // Nothing happens before the catalog has loaded.
        val product = catalogProduct ?: return
        mProductVariantResellerEntity = entity
        viewModel.addNonVariantToCart(entity, product, false)
    }

    /** The margin dialog picked a product: it is shared at its margin. */
    override fun onFeedItemSelected(feedEntity: ResellerFeedEntity, position: Int) {
        viewModel.shareProductLevel(feedEntity, feedEntity.productMarginToShow)
    }

    override fun onPaymentSubmitted(shipmentId: Int, transactionId: Long, product: String, position: Int,
                                    forDispute: Boolean?, orderId: Int, totalPrice: String, deliveryCharge: String,
                                    discountAmount: String, customerName: String) {
        // Both the payment and the order callbacks just open the cart and ignore their arguments.
        startActivity(CartDetailActivity.createIntent(this))
    }

    override fun onOrderPlaced(productListing: Int, index: Int, totalAmount: Long, isCOD: Boolean, whatsapp: String,
                               name: String, pincode: String, mandatory_address: String, email: String) {
        startActivity(CartDetailActivity.createIntent(this))
    }

    // The product rows' actions (ProductItemViewHolder): the catalog's wishlist, the product's page, its shares.
    override fun onFavourite(entity: ResellerFeedEntity) = viewModel.toggleWishlist(isWishlisted)

    /**
     * This opens the product's own page, not a catalog, with this screen named as the source.
     */
    override fun onOpenCatalog(entity: ResellerFeedEntity) = startActivity(
            com.o1.shop.ui.productDetails.ProductDetailsActivity.createIntent(this, entity.productId, entity.productName, "ProductListActivity"))

    override fun onPromote(entity: ResellerFeedEntity) = showShareBottomSheet(entity)

    /**
     * Sharing a row goes to WhatsApp, while copying its link uses the share-via-others channel.
     */
    override fun onShareFeed(entity: ResellerFeedEntity) = shareCatalogProduct(ShareChannel.WHATSAPP_SHARE, entity)

    override fun onCopyLink(entity: ResellerFeedEntity) = shareCatalogProduct(ShareChannel.SHARE_VIA_OTHERS, entity)

    /** A sold-out row tells that the seller will be notified once they asked for it. */
    override fun canShowMenu(): Boolean = notifyRequested

    /** A report on a product is made from its page. */
    override fun onReport(entity: ResellerFeedEntity) = onOpenCatalog(entity)

    /** The margin dialog was closed without a margin: the catalog is shared at the lowest one. */
    override fun onCancel() {
        shareWithLowestMarginEntity()
    }
}
