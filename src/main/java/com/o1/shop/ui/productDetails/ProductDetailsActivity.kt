/*
 * Shows one product's detail page. It reads a product id from the launching intent, fetches that
 * product's reseller feed entity over the network, and renders prices, shipping, return and
 * payment badges, the image carousel and the click handlers when the view model publishes the
 * entity. Most behaviour lives in observers that observeViewModel registers on the view model's
 * LiveData, while network calls started here hand their results to consumer objects built with the
 * view model. Companion helpers take the activity as an explicit argument, and several fields are
 * @JvmField, so listener classes built with an integer selector and `this` can reach them.
 * Wishlist, share, add-to-website, cart, out-of-stock variant and delivery-check flows each have
 * their own LiveData stream.
 */
package com.o1.shop.ui.productDetails

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.SpannableStringBuilder
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.o1.dash101.R
import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity
import com.o1.shop.ui.activity.cartdetail.CartDetailActivity
import com.o1.shop.ui.view.CustomAttributesRecyclerView
import com.o1.shop.ui.view.CustomFontButton
import com.o1.shop.ui.view.CustomTextView
import com.o1.shop.utils.common.CartCountListener
import com.o1.shop.utils.common.WishlistClickListener
import com.melvevia.client.remote.request.CatalogAddToWishListRequest
import com.melvevia.client.remote.request.ShareCatalogRequest
import com.ixneto.Product
import com.ixneto.catalogProducts.ProductVariant
import com.ixneto.catalogProducts.ProductVariantResponse
import com.ixneto.catalogProducts.ResellerFeedEntity

import io.reactivex.schedulers.Schedulers

import app.order.dialog.MarginDialog
import app.order.dialog.CommonDialog
import app.catalog.feed2.CatalogProductViewModel
import app.catalog.feed2.ProductVariantAdapter
import g.a.a.a.productshare.ProductShareViewModel
import g.a.a.a.productshare.TagCarouselFactory as ProductCarouselListener
import g.a.a.a.productshare.FullImageCarouselOpener as ProductImageClickListener
import g.a.a.a.productshare.VariantSelectedAction as VariantSelectListener
import g.a.a.a.productshare.ResellerCheckoutClickListener as OrderNowClickListener
import g.a.a.a.productshare.ProductFetchObserver as CatalogProductsObserver
import g.a.a.a.productshare.ResellerFeedObserver as ProductDetailsSuccessConsumer
import g.a.a.a.productshare.ResellerErrorObserver as ProductDetailsErrorConsumer
import g.a.a.a.productshare.ShareResultConsumer as ShareCatalogSuccessConsumer
import g.a.a.a.productshare.ShareErrorConsumer as ShareCatalogErrorConsumer
import g.a.a.a.productshare.SuccessHandler as AddToWebsiteSuccessConsumer
import g.a.a.a.productshare.ErrorHandler as AddToWebsiteErrorConsumer
import app.ui.base.BaseActivity
import app.inventory.widgets.drawableStart
import app.inventory.widgets.strikeThrough
import app.di.ActivityComponent
import app.factory.logAnalyticsEvent
import app.factory.plus
import app.factory.bold
import app.factory.foregroundColor
import app.factory.relativeSize
import app.factory.strike
import app.callbacks.FeedCallback
import app.util.EventTracker
import app.util.AppPreferences
import app.util.AppConfig
import app.util.AppUtils
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.ui.decor.Resource
import app.shop.core.utils.common.WishlistUpdateListener

import unnamed.ProductDetailsClickListener as NavigationClickListener
import unnamed.ProductActionClickListener
import unnamed.ProductDetailsClickListener4 as FeedEntityClickListener
import unnamed.CreditTooltipClickListener
import unnamed.DeliveryEstimateRunnable as ServiceabilityRunnable
import unnamed.ProductWishlistResultConsumer
import unnamed.WishlistErrorConsumer

import com.google.gson.Gson

import java.math.BigDecimal

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_product_details.*

class ProductDetailsActivity : BaseActivity<ProductShareViewModel>(), FeedCallback, WishlistUpdateListener {
    // Copied from the feed entity's payment mode when resellerFeedEntityResult emits; stays empty
    // until then.
    var paymentMode = ""
    // Plain-text form of the shipping label shown on screen, written by the feed-entity observer
    // and passed to the wishlist analytics events in trackAndToggleWishlist.
    @JvmField
    var shippingLabel = ""
    // Passed as the last argument of the out-of-stock order-request event; starts empty.
    var sourceName = ""
    // Filled in initViews from the intent extras. While it is null no product details request is
    // sent, and productDetailsResult cannot pick a matching feed entity.
    @JvmField
    var productId: Long? = null
    // Taken from the "called_from" extra, or from the intent action on the deep-link path in
    // initViews.
    var calledFrom: String? = null

    private var isPendingRefresh: Boolean = false
    // Set together with variantResponse by updateOrderButton when the variant sheet opens or a
    // variant is picked. The out-of-stock observer reads both with `!!` and then resets them to
    // null.
    var selectedVariant: ProductVariant? = null
    var variantResponse: ProductVariantResponse? = null
    // Latest entity from resellerFeedEntityResult, null until the first emission.
    // updateAddToCartButton dereferences it with `!!`, so its callers check it first.
    @JvmField
    var resellerFeedEntity: ResellerFeedEntity? = null
    // Set to true each time sharePayload emits.
    @JvmField
    var isAddedToWebsite: Boolean = false
    // While true, the back button only hides the full-image overlay instead of leaving the screen.
    @JvmField
    var isFullImageVisible: Boolean = false
    // Filled by injectComponent. It supplies the variant-sheet and out-of-stock LiveData that
    // observeViewModel subscribes to.
    @Inject
    lateinit var productListViewModel: CatalogProductViewModel
    // Resolved in initViews. updateOrderButton and the out-of-stock dialog read it with `!!`, so
    // they depend on initViews having run first.
    private var brightBlueColor: Int? = null
    // Stored from the feed entity and sent as HAS_VIDEO in the page-view parameters.
    private var hasVideo: Boolean = false
    // Stored from the feed entity and sent, negated, as CATALOG_RETURNABLE in the page-view
    // parameters.
    private var isNonReturnable: Boolean = false
    // Taken from the catalog product in productDetailsResult, with "" when it is absent, and sent
    // with the add-to-wishlist event.
    @JvmField
    var creditMultiplierCategory: String = ""
    // -1 means no credit discount value has arrived. The -1 value together with an empty coupon
    // price is the only case that hides the payment-options row.
    private var creditDiscountAmount: Int = -1
    // Decides whether trackAndToggleWishlist removes the catalog or adds it. It is seeded from the
    // feed entity and changed by onWishlistUpdated.
    private var isAddedToWishlist: Boolean = false
    // Its enum name is passed to the Facebook share intent built in the productShareResult
    // observer.
    @JvmField
    var shareType: AppConfig.ShareChannel = AppConfig.ShareChannel.FACEBOOK_FEED_SHARE
    @JvmField
    var isTrackingEnabled = false
    // 0 until productDetailsResult supplies the catalog id. It is sent in the wishlist broadcast
    // from onWishlistUpdated.
    @JvmField
    var catalogueId = 0L
    // Read from the IS_FROM_SEARCH_SCREEN extra. The wishlist broadcast in onWishlistUpdated is
    // sent only when this is true.
    private var isFromSearchScreen: Boolean = false

    // Static entry points marked @JvmStatic that receive the activity explicitly. This lets the
    // listener and observer classes call them without holding any other reference to the screen.
    companion object {
        @JvmStatic
        fun trackProductDetailScreen(activity: ProductDetailsActivity) {
            // Pushes "PRODUCT_DETAIL" as the tracker's source page name.
            AnalyticsTracker.getInstance(activity).let {
                it.pushSourcePageName("PRODUCT_DETAIL")
            }
        }

        @JvmStatic
        fun createIntent(
            context: Context,
            productId: Long?,
            productName: String?,
            calledFrom: String?,
            isFromSearchScreen: Boolean = false,
        ): Intent {
            // Extras whose argument is null are left out, so the containsKey checks in initViews
            // skip them; IS_FROM_SEARCH_SCREEN is put every time. For example, createIntent(ctx,
            // 42L, null, "feed") carries product_id=42, called_from="feed" and the flag false,
            // with no product_name.
            val intent = Intent(context, ProductDetailsActivity::class.java)
            productId?.let { intent.putExtra("product_id", it) }
            productName?.let { intent.putExtra("product_name", it) }
            calledFrom?.let { intent.putExtra("called_from", it) }
            intent.putExtra("IS_FROM_SEARCH_SCREEN", isFromSearchScreen)
            return intent
        }

        @JvmStatic
        fun trackAndToggleWishlist(
            activity: ProductDetailsActivity,
            resellerFeedEntity: ResellerFeedEntity,
            feedType: String,
        ) {
            // The current flag picks the event. True logs a removal and false logs an addition,
            // and any missing catalog, category or sub-category name is sent as the not_available
            // string. The event is logged before the network call, so it records the requested
            // toggle whatever the call's outcome.
            if (activity.isAddedToWishlist) {
                EventTracker(activity).trackWishlistRemoval(
                    resellerFeedEntity.catalogueId.toString(),
                    resellerFeedEntity.catalogueName ?: activity.resources.getString(R.string.not_available),
                    resellerFeedEntity.categoryName ?: activity.resources.getString(R.string.not_available),
                    resellerFeedEntity.subCategoryName ?: activity.resources.getString(R.string.not_available),
                    activity.resources.getString(R.string.not_available),
                    feedType,
                    "",
                    resellerFeedEntity.discountPercentage.toInt(),
                    resellerFeedEntity.realImagesCount > 0,
                    activity.shippingLabel,
                    resellerFeedEntity.cod,
                    resellerFeedEntity.codCharge?.toFloat() ?: 0F,
                    resellerFeedEntity.shippingCharge.toFloat(),
                    resellerFeedEntity.discountOfferEndDateMillis?.let { it.toString() }
                        ?: activity.resources.getString(R.string.not_available),
                    !resellerFeedEntity.nonReturnableCategory,
                )

            } else {
                EventTracker(activity).trackCatalogAddedToWishlist(
                    resellerFeedEntity.catalogueId.toString(),
                    resellerFeedEntity.catalogueName ?: activity.resources.getString(R.string.not_available),
                    resellerFeedEntity.categoryName ?: activity.resources.getString(R.string.not_available),
                    resellerFeedEntity.subCategoryName ?: activity.resources.getString(R.string.not_available),
                    activity.resources.getString(R.string.not_available),
                    feedType,
                    "",
                    resellerFeedEntity.tag,
                    activity.creditMultiplierCategory,
                    resellerFeedEntity.discountPercentage.toInt(),
                    resellerFeedEntity.realImagesCount > 0,
                    activity.shippingLabel,
                    resellerFeedEntity.cod,
                    resellerFeedEntity.codCharge?.toFloat() ?: 0F,
                    resellerFeedEntity.shippingCharge.toFloat(),
                    resellerFeedEntity.discountOfferEndDateMillis?.let { it.toString() }
                        ?: activity.resources.getString(R.string.not_available),
                    !resellerFeedEntity.nonReturnableCategory,
                    resellerFeedEntity.paymentMode
                        ?: activity.resources.getString(R.string.not_available)
                )

            }

            // The same flag picks the network call. The flag itself is not changed here;
            // onWishlistUpdated updates it when the view model reports the new state.
            val viewModel = activity.viewModel
            val catalogueId = resellerFeedEntity.catalogueId.toString()
            // Only the add branch uses this request. The delete call takes the store id and
            // catalog id directly.
            val request = CatalogAddToWishListRequest(catalogueId, "Catalog Feed")
            if (activity.isAddedToWishlist) {
                // The consumer gets selector 0 for a removal and 1 for an addition, and the error
                // consumer differs per branch as well. Adding the subscription to
                // compositeDisposable ties its lifetime to the view model's disposables.
                viewModel.compositeDisposable.add(
                    viewModel.productDetailsRepository.networkService
                        .doDeleteCatalogFromWishlist(viewModel.userRepository.getStoreId().toString(), catalogueId)
                        .observeOn(viewModel.schedulerProvider.getMainScheduler())
                        .subscribeOn(viewModel.schedulerProvider.getIoScheduler())
                        .subscribe(ProductWishlistResultConsumer<Any>(0, viewModel), WishlistErrorConsumer.DELETE_ERROR)
                )
            } else {
                // Same shape as the delete call, but with subscribeOn written before observeOn.
                // The request still runs on the io scheduler and its result is delivered on the
                // main one.
                viewModel.compositeDisposable.add(
                    viewModel.productDetailsRepository.networkService
                        .doAddCatalogToWishlist(viewModel.userRepository.getStoreId().toString(), request)
                        .subscribeOn(viewModel.schedulerProvider.getIoScheduler())
                        .observeOn(viewModel.schedulerProvider.getMainScheduler())
                        .subscribe(ProductWishlistResultConsumer<Any>(1, viewModel), WishlistErrorConsumer.ADD_ERROR)
                )
            }
        }

        /**
         * Records the variant and response for the out-of-stock observer, then styles the sheet's
         * order button from the variant's stock. A quantity of exactly 0 shows the notify-me text
         * in bright blue on a blue border. A null or any other quantity shows the continue text in
         * white on a filled blue background; for example, quantity 0 gives notify-me and 3 or null
         * gives continue.
         */
        @JvmStatic
        fun updateOrderButton(
            activity: ProductDetailsActivity,
            view: View,
            it: ProductVariant,
            productVariantResponse: ProductVariantResponse,
        ) {
            activity.selectedVariant = it
            activity.variantResponse = productVariantResponse
            val orderNow = view.findViewById<CustomTextView>(R.id.order_now)
            val productVariantQuantity = it.productVariantQuantity
            if (productVariantQuantity != null && productVariantQuantity.toInt() == 0) {
                orderNow.text = orderNow.context.getString(R.string.OOS_notifyMeWhenAvailable)
                    .foregroundColor(activity.brightBlueColor!!)
                orderNow.setBackgroundResource(R.drawable.border_blue)
            } else {
                orderNow.text = orderNow.context.getString(R.string.OOS_continue)
                    .foregroundColor(Color.WHITE)
                orderNow.setBackgroundResource(R.drawable.button_blue_background)
            }
        }

        /**
         * Does nothing when productDetail is null. Otherwise it builds the product text from the
         * entity's name, description, return flag, GST-based shipping and COD charges, delivery
         * time and payment mode. It copies that text to the clipboard, saves the channel, asks the
         * view model to share and logs the share event.
         */
        @JvmStatic
        fun shareResellerFeed(
            activity: ProductDetailsActivity,
            shareType: AppConfig.ShareChannel,
            productDetail: ResellerFeedEntity?,
        ) {
            val resellerFeedEntity = productDetail ?: return
            val productName = resellerFeedEntity.productName
            val description = AppUtils.textBeforeDevanagari(resellerFeedEntity.productDescription)
            val isNonReturnableCategory: Boolean = resellerFeedEntity.isNonReturnableCategory
            // BigDecimal.valueOf keeps the charge's decimal form for the text builder, so, for
            // example, 49.5 stays 49.5.
            val shippingCharge = BigDecimal.valueOf(resellerFeedEntity.shippingChargeForGSTCalculation)
            val cod: Boolean = resellerFeedEntity.cod
            val codCharge = BigDecimal.valueOf(resellerFeedEntity.codChargeForGSTCalculation)
            val deliveryDuration = resellerFeedEntity.deliveryDuration
            resellerFeedEntity.dispatchDuration
            val productDetailsText = AppUtils.buildProductDetailsText(
                false,
                "",
                productName,
                description,
                isNonReturnableCategory,
                shippingCharge,
                cod,
                codCharge,
                deliveryDuration,
                resellerFeedEntity.paymentMode,
            )
            AppUtils.copyToClipboard(productDetailsText, activity)
            // The productShareResult observer reads SHARE_TYPE back when it builds the share
            // intent, so the value must be stored before viewModel.share runs.
            AppPreferences.getInstance(activity).putString("SHARE_TYPE", shareType.value)

            activity.viewModel.share(
                productDetail,
                shareType
            )

            EventTracker(activity).trackResellerProductShared(
                productDetail,
                shareType.value,
                "",
                ""
            )

        }

        /**
         * On true, the check button's text is cleared and a spinner replaces it, delivery_day is
         * hidden, and delivery_tag shows the grey fetching message. On false, only the button text
         * and spinner are restored, and delivery_day and delivery_tag are left for the
         * delivery-estimate runnables to set.
         */
        @JvmStatic
        fun setCheckButtonLoading(activity: ProductDetailsActivity, visible: Boolean) {
            if (visible) {
                activity.findViewById<CustomFontButton>(R.id.checkButton).text = ""
                activity.findViewById<CustomTextView>(R.id.delivery_day).visibility = View.GONE
                activity.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                activity.findViewById<CustomTextView>(R.id.delivery_tag)
                    .setTextColor(ContextCompat.getColor(activity, R.color.grey_shade_3))
                activity.findViewById<CustomTextView>(R.id.delivery_tag).text =
                    activity.getString(R.string.message_fetching_details)
                activity.findViewById<CustomTextView>(R.id.delivery_tag).visibility = View.VISIBLE
            } else {
                activity.findViewById<CustomFontButton>(R.id.checkButton).text =
                    activity.getString(R.string.tag_check)
                activity.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            }
        }

        /**
         * Shows or hides the warning message and its icon together, so the two views never differ
         * in visibility.
         */
        @JvmStatic
        fun setWarningIconVisible(activity: ProductDetailsActivity, warningIconVisible: Boolean) {
            if (warningIconVisible) {
                activity.warningMessage.visibility = View.VISIBLE
                activity.iconWarning.visibility = View.VISIBLE
            } else {
                activity.warningMessage.visibility = View.GONE
                activity.iconWarning.visibility = View.GONE
            }
        }

    }

    /**
     * Builds the variant sheet for each variant response; the sheet's order button and variant
     * list reach this screen through activity.
     */
    abstract inner class VariantDialogListener : Observer<Resource<ProductVariantResponse?>> {
        /**
         * The getter returns the enclosing activity on each access. This gives the variant-sheet
         * listeners a handle to pass on.
         */
        val activity: ProductDetailsActivity get() = this@ProductDetailsActivity
    }

    /** Shows the delivery estimate for the entered pin code; the estimate runnables read activity. */
    abstract inner class DeliveryDateObserver : Observer<Resource<*>> {
        /**
         * Stored once at construction and exposed as a plain field, so the estimate runnables
         * built with this observer can read the activity.
         */
        @JvmField
        val activity: ProductDetailsActivity = this@ProductDetailsActivity
    }

    // Fills the @Inject fields of this activity, including productListViewModel, which
    // observeViewModel subscribes to.
    override fun injectComponent(activityComponent: ActivityComponent) {
        activityComponent.inject(this)
    }

    @SuppressLint("InflateParams")
    override fun observeViewModel() {
        super.observeViewModel()

        // Loading state is handled by ProductDetailsObserver with selector 1.
        viewModel.isLoading.observe(this, ProductDetailsObserver(1, this))

        // Main render step. Each feed-entity emission starts the catalog fetch, then redraws the
        // whole product section and rebinds every click listener to the new entity.
        viewModel.resellerFeedEntityResult.observe(this, Observer {
            val entity = it?.data
            resellerFeedEntity = entity
            // The cart button is refreshed only when there is an entity, because
            // updateAddToCartButton dereferences resellerFeedEntity with `!!`.
            if (entity != null) {
                updateAddToCartButton()

            }
            val catalogueId: Long = entity?.catalogueId!!
            // Loading is raised before the catalog fetch. The observer is added to
            // compositeDisposable so it is disposed with the view model's other subscriptions.
            // Without observeOn, its callbacks run on the io scheduler unless the source itself
            // switches threads.
            viewModel.isLoading.value = true
            val catalogProductsObserver = CatalogProductsObserver(viewModel)
            viewModel.compositeDisposable.add(catalogProductsObserver)
            viewModel.catalogProductRepository.getCatalogProduct(catalogueId)
                .subscribeOn(Schedulers.io())
                .subscribe(catalogProductsObserver)
            val imageUrls = entity!!.imageUrls
            // The page count equals the number of image URLs. Both the page listener and the
            // full-image opener receive the same URL list, plus the entity's tag for the pages.
            carouselViewProduct.setSlideInterval(0)
            carouselViewProduct.setViewListener(ProductCarouselListener(this, imageUrls, entity.tag))
            carouselViewProduct.pageCount = imageUrls.size
            carouselViewProduct.setImageClickListener(ProductImageClickListener(this, imageUrls))
            // These fields feed the page-view parameters built by onReturnFromBackground at the
            // end of this observer.
            isNonReturnable = entity.isNonReturnableCategory
            paymentMode = entity.paymentMode
            hasVideo = entity.videoCatalogue
            label_check_date.visibility = View.GONE
            // The video label, watch button and their divider are shown or hidden as one group,
            // based on whether the catalog has video.
            if (entity.videoCatalogue) {
                txt_full_video_demo.visibility = View.VISIBLE
                watch_video.visibility = View.VISIBLE
                view_divider_product3.visibility = View.VISIBLE
            } else {
                txt_full_video_demo.visibility = View.GONE
                watch_video.visibility = View.GONE
                view_divider_product3.visibility = View.GONE
            }
            // The server's wishlist state seeds the local flag and both heart icons.
            isAddedToWishlist = entity.addedToWishlist
            updateWishlistIcons(entity.addedToWishlist)


            with(txt_product_name) {
                // An empty reseller product name falls back to the product name, and a missing
                // product name shows "-".
                if (entity.resellerProductName.isEmpty()) {
                    text = entity.productName ?: "-"

                } else {
                    text = entity.resellerProductName ?: "-"
                }
            }

            // The displayed price is the wholesale price minus the credit discount, and only
            // positive discounts count. For example, wholesale 500 with credit 50 shows 450, while
            // a credit of 0 or -1 leaves 500.
            var discount = 0

            if (entity.creditDiscountAmount > 0) {
                discount = entity.creditDiscountAmount

            }
            val discountedPrice = entity.wholesalePrice - discount
            product_feed_content_price.text =
                String.format(
                    getString(R.string.wholesale_price),
                    discountedPrice.toString(),
                )



            // The struck-through original price appears when there is a positive percentage
            // discount, a positive credit discount, or both.
            if ((entity.discountPercentage != null && entity.discountPercentage > 0) ||
                entity.creditDiscountAmount > 0
            ) {
                product_feed_content_obsolete_price.visibility = View.VISIBLE
                product_feed_content_obsolete_price.strikeThrough()
                product_feed_content_obsolete_price.text = String.format(
                    getString(R.string.wholesale_price),
                    entity.originalPrice.toString(),
                )
            } else {
                product_feed_content_obsolete_price.visibility = View.GONE
            }

            // Only the percentage discount controls the discount watch and the offer banner strip;
            // a credit-only discount shows neither.
            if (entity.discountPercentage != null && entity.discountPercentage > 0) {
                catalog_feed_content_discount_watch.visibility = View.VISIBLE
                product_offer_banner_strip.visibility = View.VISIBLE
            } else {
                catalog_feed_content_discount_watch.visibility = View.GONE
                product_offer_banner_strip.visibility = View.GONE
            }

            // The credit-wallet badge appears only for a positive credit discount.
            if (entity.creditDiscountAmount > 0) {
                catalog_feed_content_credit_wallet.visibility = View.VISIBLE
            } else {
                catalog_feed_content_credit_wallet.visibility = View.GONE
            }

            // The payment-options row appears only when a coupon price is present, and that price
            // is shown as given.
            if (!entity.couponDiscountedPrice.isNullOrEmpty()) {
                product_feed_content_discount_price.text =
                    entity.couponDiscountedPrice
                product_feed_content_payment_options.visibility = View.VISIBLE
            } else {
                product_feed_content_payment_options.visibility = View.GONE
            }

            // Shipping label selection. A GST-based charge that truncates to 0 shows free
            // shipping. If a fake price is given and is higher, the label is the shipping string
            // plus " ₹60" in bold and " ₹100" bold, struck and at 85% size; a fake price not
            // higher gives just the shipping string. With no fake price, a positive charge gives
            // the shipping string plus the bold amount.
            val shippingLabel: CharSequence = if (entity.shippingChargeForGSTCalculation.toInt() == 0) {
                getString(R.string.CATALOGFEED_freeShipping)
            } else {
                if (entity.fakeShippingPrice != null) {
                    when {
                        entity.fakeShippingPrice.toInt() > entity.shippingChargeForGSTCalculation.toInt() -> {
                            SpannableStringBuilder(getString(R.string.shipping))
                                .plus(
                                    StringBuilder(" ₹")
                                        .append(entity.shippingChargeForGSTCalculation.toInt()).toString()
                                        .bold()
                                )
                                .plus(
                                    StringBuilder(" ₹").append(entity.fakeShippingPrice.toInt())
                                        .toString().bold().strike()
                                        .relativeSize(0.85f)
                                )
                        }
                        else -> {
                            SpannableStringBuilder(getString(R.string.shipping))
                        }
                    }
                } else {
                    // The outer check has already ruled out 0, so this else branch is reached only
                    // by a negative charge, which also shows free shipping.
                    if (entity.shippingChargeForGSTCalculation.toInt() > 0) {
                        SpannableStringBuilder(getString(R.string.shipping)).plus(
                            StringBuilder(" ₹")
                                .append(entity.shippingChargeForGSTCalculation.toInt())
                                .toString()
                                .bold()
                        )
                    } else {
                        getString(R.string.CATALOGFEED_freeShipping)
                    }
                }
            }
            // The spanned label is displayed, and its plain text is stored in the shippingLabel
            // field for the wishlist analytics events.
            val shippingLabelBuilder = SpannableStringBuilder(shippingLabel)
            catalog_feed_content_free_shipping_label.text = shippingLabelBuilder
            this@ProductDetailsActivity.shippingLabel = shippingLabelBuilder.toString()

            if (entity.realImagesCount > 0) {
                catalog_feed_content_real_image_label.visibility = View.VISIBLE
            } else {
                catalog_feed_content_real_image_label.visibility = View.GONE
            }

            txt_product_description.text = entity.productDescription ?: "-"
            // The seller rating block is shown only for a positive rating, with its review count
            // filled in through the product_reviews string.
            if (entity.wholesalerRating != null && entity.wholesalerRating > 0f) {
                product_feed_whole_seller_rating_container.visibility = View.VISIBLE
                with(product_feed_whole_seller_rating_container) {
                    setRatingCount(entity.wholesalerRating)
                }
                txt_wholesaler_rating_count.text =
                    getString(R.string.product_reviews, entity.wholesalerRatingCount)
            } else {

                product_feed_whole_seller_rating_container.visibility = View.GONE
            }
            txt_whole_seller_name.text = entity.storeDisplayName ?: "-"
            dispatch_day.text = entity.dispatchDuration
            delivery_day.text = entity.deliveryDuration

            // The return-policy row switches between the non-returnable text and icon and the
            // five-day-return text and icon.
            if (entity.isNonReturnableCategory) {
                tv_returnpolicy_text.setText(R.string.non_returnable)
                tv_returnpolicy_text.drawableStart = AppCompatResources.getDrawable(this, R.drawable.ic_non_returnable)
            } else {
                tv_returnpolicy_text.setText(R.string.CATALOGDESCRIPTION_five_day_return)
                tv_returnpolicy_text.drawableStart = AppCompatResources.getDrawable(this, R.drawable.ic_return_2)
            }

            // Only the exact value "online_payment" shows the no-COD badge; any other payment mode
            // shows COD.
            when (entity.paymentMode) {
                "online_payment" -> {
                    tv_payment_mode.text = resources.getString(R.string.CHECKOUTFLOW_no_cod)
                    tv_payment_mode.drawableStart = AppCompatResources.getDrawable(this, R.drawable.ic_no_cod)
                }
                else -> {
                    tv_payment_mode.text = resources.getString(R.string.CHECKOUTFLOW_cod)
                    tv_payment_mode.drawableStart = AppCompatResources.getDrawable(this, R.drawable.ic_cod_2)
                }
            }


            // A nonzero shippingCharge (not the GST value) hides the shipping row and its divider.
            // The COD divider is hidden too unless the return-policy row is visible. A zero charge
            // leaves these views as they are.
            if (entity.shippingCharge.toInt() != 0) {
                layout_shipping.visibility = View.GONE
                divider_free_shipping.visibility = View.GONE
                if (layout_return_policy.visibility != View.VISIBLE) {
                    divider_cod.visibility = View.GONE
                }
            }

            // Branded products show the MRP row with maxMRPPrice, and its info icon gets
            // ProductActionClickListener selector 1.
            if (entity.isBranded) {
                view_divider_product_mrp.visibility = View.VISIBLE
                mrp_details_value.visibility = View.VISIBLE
                mrp_details_info_icon.visibility = View.VISIBLE
                mrp_details_value.text = getString(R.string.rupee_symbol_with_mrp, entity.maxMRPPrice)
                mrp_details_info_icon.setOnClickListener(ProductActionClickListener(1, this))
            } else {
                view_divider_product_mrp.visibility = View.GONE
                mrp_details_value.visibility = View.GONE
                mrp_details_info_icon.visibility = View.GONE
            }

            // The offer countdown runs only when an end time exists. Its background is the
            // orange-red shape when the clock reports isRecent, and the mustard shape otherwise.
            if (entity.discountOfferEndDateMillis != null) {
                product_offer_banner_clock.visibility = View.VISIBLE
                product_offer_banner_clock.startTimer(entity.discountOfferEndDateMillis ?: 0L)
                product_offer_banner_clock.background = if (product_offer_banner_clock.isRecent()) {
                    AppCompatResources.getDrawable(this, R.drawable.round_corner_orangey_red_4dp)
                } else {
                    AppCompatResources.getDrawable(this, R.drawable.round_corner_light_mustard)
                }
            } else {
                product_offer_banner_clock.visibility = View.GONE
            }
            // Each listener is built with this emission's entity and a selector, so a later
            // emission replaces the handlers together with the data they act on.
            txt_copy_description.setOnClickListener(FeedEntityClickListener(3, this, entity))
            txt_order_now.setOnClickListener(FeedEntityClickListener(4, this, entity))
            rl_whats_app_share_earn.setOnClickListener(FeedEntityClickListener(5, this, entity))
            txt_sold_by.setOnClickListener(FeedEntityClickListener(6, this, entity))
            txt_whole_seller_name.setOnClickListener(FeedEntityClickListener(7, this, entity))
            checkButton.setOnClickListener(ProductActionClickListener(2, this))
            product_feed_add_to_website.setOnClickListener(FeedEntityClickListener(8, this, entity))
            product_feed_full_catalog.setOnClickListener(FeedEntityClickListener(9, this, entity))
            product_share.setOnClickListener(ProductActionClickListener(0, this))
            product_download.setOnClickListener(FeedEntityClickListener(0, this, entity))
            product_wishlist.setOnClickListener(FeedEntityClickListener(1, this, entity))
            product_feed_content_wishlist_button.setOnClickListener(FeedEntityClickListener(2, this, entity))

            // The page view is tracked after hasVideo, isNonReturnable and resellerFeedEntity are
            // set, so its parameters describe this entity.
            onReturnFromBackground()

        })

        // The catalog's details came in (ownedByResellerState is posted with them): the page view is
        // tracked again with them.
        viewModel.ownedByResellerState.observe(this, Observer {
            onReturnFromBackground()
        })

        // Each emission that carries data builds and shows a new variant sheet; emissions with
        // null data are ignored.
        productListViewModel.productVariantLiveData.observe(this, object : VariantDialogListener() {
            override fun onChanged(resource: Resource<ProductVariantResponse?>?) {
                resource?.data?.let { productVariantResponse ->

                    val variantBottomSheet = BottomSheetDialog(
                        this@ProductDetailsActivity,
                        R.style.AppTheme_BottomSheet_RoundCorner,
                    )
                    // Inflated without a parent because the bottom sheet becomes its parent in
                    // setContentView; hence the InflateParams suppression on this method.
                    val view = layoutInflater.inflate(R.layout.bottomsheet_product_variant, null)
                    val variantAdapter = ProductVariantAdapter(productVariantResponse)

                    // The selection listener gets the sheet's view so it can restyle that sheet's
                    // order button when another variant is picked.
                    variantAdapter.onProductVariantSelected = VariantSelectListener(view, this)
                    // The first variant is preselected, so productVariants must be non-null and
                    // non-empty here.
                    updateOrderButton(
                        this@ProductDetailsActivity,
                        view,
                        productVariantResponse.productVariants!![0],
                        productVariantResponse
                    )
                    // The order button's listener holds the sheet, so it can act on this
                    // particular dialog instance.
                    view.findViewById<CustomTextView>(R.id.order_now).setOnClickListener(
                        OrderNowClickListener(
                            variantBottomSheet,
                            this,
                        ),
                    )
                    val layoutManager = view.findViewById<CustomAttributesRecyclerView>(R.id.variant_recycler_view)
                    layoutManager.adapter = variantAdapter
                    variantBottomSheet.setContentView(view)
                    variantBottomSheet.setCancelable(false)
                    variantBottomSheet.setCanceledOnTouchOutside(true)
                    variantBottomSheet.show()
                }
            }
        })

        // Marks the catalog as added to the website. If the button already shows the added text, a
        // second emission only shows the already-added toast; otherwise the button is restyled in
        // warm grey with the added text.
        viewModel.sharePayload.observe(this, Observer {
            MarginDialog(this, this, this).broadcastShareError("")
            isAddedToWebsite = true

            if (product_feed_add_to_website.text.toString() == getString(R.string.ab_product_added_to_website)) {
                AppUtils.showShortGreyToast(
                    this,
                    getString(R.string.CATALOGDESCRIPTION_catalog_already_added_message)
                )
            } else {
                with(product_feed_add_to_website) {
                    text = getString(R.string.ab_product_added_to_website)
                    setTextColor(ContextCompat.getColor(this@ProductDetailsActivity, R.color.warm_grey_3))
                    background = ContextCompat.getDrawable(
                        this@ProductDetailsActivity,
                        R.drawable.border_radius_4dp_warm_grey_three,
                    )
                    iconTint = ContextCompat.getColorStateList(
                        this@ProductDetailsActivity,
                        R.color.warm_grey_3,
                    )
                }
            }
        })

        viewModel.shareText.observe(this, Observer {
            MarginDialog(this, this, this).broadcastShareError(it)
        })

        // The wishlist result is handled by ProductDetailsObserver with selector 2.
        viewModel.wishlistResult.observe(this, ProductDetailsObserver(2, this))
        // The wishlist toggle went through: the icons show the catalog's new state.
        viewModel.addToCartEnabled.observe(this, Observer { it?.let { added -> onWishlistUpdated(added) } })

        // The pair's first element supplies the catalog id and margin, with the margin truncated
        // to Int; the second is passed as text. The SHARE_TYPE preference stored by
        // shareResellerFeed is read back here and is "" when it was never stored.
        viewModel.productShareResult.observe(this, Observer {
            startActivity(
                ReactFeedActivity.createFacebookShareIntent(
                    this,
                    false,
                    AppPreferences.getInstance(this).preferences.getString("SHARE_TYPE", ""),
                    it.second.toString(),
                    false,
                    shareType.name,
                    false,
                    it.first.catalogId,
                    it.first.catalogMargin.toInt()
                ),
            )
        })

        // The cart count is broadcast before the cart screen opens, so other listeners update
        // their badges. The count is the size of AppUtils.getCartItems at that moment.
        viewModel.cartAddResult.observe(this, Observer {
            val cartCountIntent = Intent("EVENT_CART_COUNT")
            cartCountIntent.putExtra("cart_count", AppUtils.getCartItems(this).size)
            LocalBroadcastManager.getInstance(this).sendBroadcast(cartCountIntent)
            startActivity(CartDetailActivity.createIntent(this))

        })

        productListViewModel.oosLiveData.observe(this, Observer {
            // getContentIfNotHandled yields the content only once, so re-delivery after a
            // configuration change does not log the event or show the dialog again. The event
            // reads the variant fields with `!!`, so updateOrderButton must have set them.
            val content = it?.getContentIfNotHandled()
            if (content != null) {
                EventTracker(this).trackOosProductOrderRequest(
                    variantResponse?.product?.storeId!!,
                    variantResponse?.product?.productId!!,
                    selectedVariant?.productVariantId!!,
                    variantResponse?.product?.productCategoryName!!,
                    "",
                    "",
                    AnalyticsErrorReporter.action,
                    sourceName,
                )
                CommonDialog(
                    this,
                    getString(R.string.OOS_thanksForInforming),
                    getString(R.string.OOS_weWillNotifyYou),
                    1,
                    "OK".foregroundColor(brightBlueColor!!),
                ).showWithBuilder()

                // Both fields are cleared once the request is acknowledged, tying the next request
                // to a fresh variant pick.
                selectedVariant = null
                variantResponse = null
            }
        })

        viewModel.productDetailsResult.observe(this, Observer {
            // The full-catalog button is visible only when the result is a success. The result
            // itself is dereferenced with `!!` right after.
            if (it?.isSuccess() == true) {
                product_feed_full_catalog.visibility = View.VISIBLE
            } else {
                product_feed_full_catalog.visibility = View.GONE
            }
            val catalogProduct = it!!.data
            creditMultiplierCategory = catalogProduct?.creditMultiplierCategory ?: ""
            catalogProduct?.creditMultiplierLevel
            catalogueId = catalogProduct?.catalogueId ?: 0L
            // The feed entity is chosen by product id. It is null when productId or the entity
            // list is null, which leaves the credit and rating sections untouched. When no entry
            // matches, a default ResellerFeedEntity is used instead.
            val resellerFeedEntity = if (productId == null || catalogProduct?.resellerFeedEntities == null) {
                null
            } else {
                catalogProduct.resellerFeedEntities.firstOrNull { feedEntity ->
                    productId == feedEntity.productId
                } ?: ResellerFeedEntity()
            }
            if (resellerFeedEntity != null) {
                creditDiscountAmount = resellerFeedEntity.creditDiscountAmount
                // The coupon check reads the screen's own resellerFeedEntity, while
                // creditDiscountAmount comes from the matched catalog entity. The row is hidden
                // only when there is no coupon price and the amount is -1; otherwise the tooltip
                // listeners and margins are set.
                if (this@ProductDetailsActivity.resellerFeedEntity?.couponDiscountedPrice.isNullOrEmpty() &&
                    creditDiscountAmount == -1
                ) {
                    product_feed_content_payment_options.visibility = View.GONE
                } else {
                    catalog_feed_content_credit_wallet.setOnClickListener(CreditTooltipClickListener(0, this))
                    tooltip_container.setOnClickListener(CreditTooltipClickListener(1, this))
                    val tooltipParams = tooltip_container.layoutParams as ConstraintLayout.LayoutParams
                    // Prices above 999 get a 30dp left margin and others get 16dp, so 1200 gives
                    // 30dp and 999 gives 16dp. A missing entity counts as 0.
                    val leftMargin = if ((this@ProductDetailsActivity.resellerFeedEntity?.wholesalePrice ?: 0L) > 999) {
                        resources.getDimension(R.dimen.dimension_30dp).toInt()
                    } else {
                        resources.getDimension(R.dimen.dimension_16dp).toInt()
                    }
                    tooltipParams.topMargin = 0
                    tooltipParams.bottomMargin = 0
                    tooltipParams.leftMargin = leftMargin
                    tooltipParams.rightMargin = 0
                    tooltip_container.layoutParams = tooltipParams
                }
                // INVISIBLE rather than GONE keeps the rating's space in the layout when there is
                // no positive rating.
                if (resellerFeedEntity.productRating != null && resellerFeedEntity.productRating!! > 0.0) {
                    product_feed_content_rating.visibility = View.VISIBLE
                    product_feed_content_rating_label.visibility = View.VISIBLE
                    product_feed_content_rating.setRatingCount(resellerFeedEntity.productRating!!)
                    with(product_feed_content_rating_label) {
                        text = context.getString(
                            R.string.catalog_rating,
                            resellerFeedEntity.ratingCount,
                        )
                    }
                } else {
                    product_feed_content_rating.visibility = View.INVISIBLE
                    product_feed_content_rating_label.visibility = View.INVISIBLE
                }
            }

        })

        // A null flag does nothing. When the flag is true and this product id is not in the stored
        // cancelled set, the margin dialog opens and MARGIN_MODAL_OPENED is logged. In every other
        // case the entity is shared directly with its productMarginToShow.
        viewModel.shareEligibility.observe(this, Observer {
            val showMarginPopup = it?.first
            if (showMarginPopup != null) {
                val entity = it.second
                val productIdString = entity.productId.toString()
                val cancelledProductIds = viewModel.userRepository.getCancelSetPopMargin()
                // A null cancelled set counts as not cancelled.
                val isCancelled = cancelledProductIds?.contains(productIdString) ?: false
                if (showMarginPopup && !isCancelled) {
                    MarginDialog(this, this, this).showResellerMarginDialog(
                        R.layout.layout_customer_margin_dialog,
                        entity,
                        lifecycle,
                    )
                    hashMapOf<String, Any>(
                        "SOURCE_PAGE_NAME" to "REACT_RESELLER_FEED_INSIDE_PRODUCT_DETAILS"
                    ).also { properties ->
                        try {
                            AnalyticsTracker.getInstance(this).let { analyticsToolManager ->
                                analyticsToolManager.sendEvent(
                                    "MARGIN_MODAL_OPENED",
                                    analyticsToolManager.buildEventProperties(properties),
                                    true,
                                )
                                logAnalyticsEvent(
                                    this,
                                    Gson().toJson(hashMapOf("eventName" to "MARGIN_MODAL_OPENED")),
                                    Gson().toJson(properties),
                                )
                            }
                        } catch (e: Exception) {
                            AnalyticsErrorReporter.reportException(e)
                        }
                    }
                } else {
                    viewModel.shareWithMargin(entity, entity.productMarginToShow)
                }
            }
        })

        // Posted from initViews. The first element shows or hides the BRC label and restyles the
        // WhatsApp share button, and the second supplies the username text.
        viewModel.shareStatus.observe(this, Observer {
            if (it.first) {
                brcLabel.visibility = View.VISIBLE
                ctv_brc_username.text = getString(R.string.brc_label_username, it.second)
                rl_whats_app_share_earn.text = it.second
                rl_whats_app_share_earn.background =
                    ContextCompat.getDrawable(this, R.drawable.brc_background_whatsapp_share)
            } else {
                brcLabel.visibility = View.GONE
                rl_whats_app_share_earn.text = getString(R.string.CATALOGFEED_shareAndEarnUpperCase)
                rl_whats_app_share_earn.background =
                    ContextCompat.getDrawable(this, R.drawable.background_whatsapp_share)
            }
        })

        // Share responses are handled by ProductDetailsObserver with selector 0.
        viewModel.shareResponse.observe(this, ProductDetailsObserver(0, this))

        // Delivery-check result for the entered pin code. Loading shows the spinner. Success with
        // data schedules estimate runnable 0 after 500 ms and logs SERVICEABLE. Error with data
        // schedules runnable 1 and logs NOT_SERVICEABLE, and error without data logs FAILED only.
        // A null resellerFeedEntity makes the catalog id argument the string "null".
        viewModel.shareTextResult.observe(this@ProductDetailsActivity, object : DeliveryDateObserver() {
            override fun onChanged(result: Resource<*>?) {
                val resource = result!!
                when {
                    resource.isLoading -> {
                        setCheckButtonLoading(this@ProductDetailsActivity, true)
                    }
                    resource.isSuccess -> {
                        setCheckButtonLoading(this@ProductDetailsActivity, false)
                        if (resource.hasData) {
                            // The no-argument Handler binds to the current thread's looper, which
                            // is the main thread because LiveData observers are called there.
                            Handler().postDelayed(ServiceabilityRunnable(0, this, resource), 500L)
                            EventTracker(this@ProductDetailsActivity).trackEddChecked(
                                "CATALOG_DETAILS",
                                "SERVICEABLE",
                                pinCode.text.toString(),
                                resellerFeedEntity?.catalogueId.toString(),
                                null,
                            )
                        }

                    }
                    resource.isError -> {
                        setCheckButtonLoading(this@ProductDetailsActivity, false)
                        if (resource.hasData) {
                            Handler().postDelayed(ServiceabilityRunnable(1, this, resource), 500L)
                            EventTracker(this@ProductDetailsActivity).trackEddChecked(
                                "CATALOG_DETAILS",
                                "NOT_SERVICEABLE",
                                pinCode.text.toString(),
                                resellerFeedEntity?.catalogueId.toString(),
                                null,
                            )
                        } else {
                            EventTracker(this@ProductDetailsActivity).trackEddChecked(
                                "CATALOG_DETAILS",
                                "FAILED",
                                pinCode.text.toString(),
                                resellerFeedEntity?.catalogueId.toString(),
                                null,
                            )
                        }

                    }
                }
            }
        })
    }

    // Wires the navigation bar and reads the product id from the extras. It then starts the
    // details request, sets the cart badge, registers the cart and wishlist listeners, and posts
    // the BRC share status.
    override fun initViews(savedInstanceState: Bundle?) {
        val navigationBar = findViewById<View>(R.id.navigationBar)
        navigationBar.findViewById<TextView>(R.id.singleTitle).visibility = View.INVISIBLE
        navigationBar.findViewById<ImageView>(R.id.cartButton).setOnClickListener(NavigationClickListener(0, this))
        navigationBar.findViewById<ImageView>(R.id.wishListButton).setOnClickListener(NavigationClickListener(1, this))
        navigationBar.findViewById<ImageView>(R.id.backArrow).setOnClickListener(NavigationClickListener(2, this))
        AnalyticsTracker.getInstance(this).pushSourceRealEstate("PRODUCT_DETAIL")
        brightBlueColor = ContextCompat.getColor(this, R.color.bright_blue)
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        intent?.extras?.run {
            // Deep-link extras take this branch. The product id comes from the Product JSON in
            // DESTINATION_SCREEN_INFO or, failing that, from "pid", and a non-null intent action
            // becomes calledFrom. Other launches read the keys written by createIntent.
            if (containsKey("DESTINATION_SCREEN_ID")) {
                if (containsKey("DESTINATION_SCREEN_INFO")) {
                    productId = Gson().fromJson(get("DESTINATION_SCREEN_INFO") as String, Product::class.java)
                        .productId
                } else {
                    if (containsKey("pid")) {
                        // Going through toString lets both a string and a numeric extra parse, so
                        // "123" and 123L both give 123L. A non-numeric value throws
                        // NumberFormatException.
                        productId = get("pid").toString().toLong()
                    }
                }
                if (intent?.action != null) {
                    calledFrom = intent?.action
                }
            } else {
                if (containsKey("product_id")) {
                    productId = get("product_id").toString().toLong()
                }
                if (containsKey("product_name")) {
                    getString("product_name")
                }
                if (containsKey("called_from")) {
                    calledFrom = getString("called_from")
                }
                if (containsKey("IS_FROM_SEARCH_SCREEN")) {
                    isFromSearchScreen = getBoolean("IS_FROM_SEARCH_SCREEN")
                }
            }

        }
        // Loading is posted before the connectivity check. When offline, no request is sent from
        // here.
        if (productId != null) {
            val requestedProductId: Long = productId!!
            viewModel.isLoading.postValue(true)
            if (viewModel.isNetworkConnected()) {
                // The request is subscribed on the io scheduler with no observeOn, so both
                // consumers run off the main thread.
                viewModel.compositeDisposable.add(
                    viewModel.productDetailsRepository.networkService
                        .getProductDetails(viewModel.userRepository.getStoreId(), requestedProductId)
                        .subscribeOn(viewModel.schedulerProvider.getIoScheduler())
                        .subscribe(
                            ProductDetailsSuccessConsumer(viewModel),
                            ProductDetailsErrorConsumer(viewModel),
                        )
                )
            }
        }
        // Video and BRC-cancel taps go through ProductDetailsClickListener with selectors 0 and 1.
        watch_video.setOnClickListener(ProductDetailsClickListener(0, this))
        civ_brc_cancel.setOnClickListener(ProductDetailsClickListener(1, this))
        // An empty cart hides the badge and otherwise shows the item count. CartCountListener then
        // receives the lifecycle and the badge view.
        if (AppUtils.getCartItems(this).size == 0) {
            tvCartCount.visibility = View.GONE
        } else {
            tvCartCount.visibility = View.VISIBLE
            tvCartCount.text = AppUtils.getCartItems(this).size.toString()

        }
        CartCountListener(lifecycle, tvCartCount, this)
        WishlistClickListener(lifecycle, this, this)
        // A null isFromBrc value counts as false.
        val fetchState: Boolean = viewModel.userRepository.isFromBrc() ?: false
        val brcUsername: String = viewModel.userRepository.getBrcUsername()
        viewModel.shareStatus.postValue(Pair(fetchState, brcUsername))

    }

    // Updates both heart icons and the local flag that trackAndToggleWishlist reads. When the
    // screen was opened from search, it also broadcasts the catalog id and new state. The id is
    // "0" if productDetailsResult has not arrived yet.
    override fun onWishlistUpdated(wishlist: Boolean) {
        updateWishlistIcons(wishlist)
        isAddedToWishlist = wishlist
        if (isFromSearchScreen) {
            LocalBroadcastManager.getInstance(this)
                .sendBroadcast(
                    Intent("EVENT_Catalog_Wishlist")
                        .putExtra("catalogId", catalogueId.toString())
                        .putExtra("addedToWishList", wishlist),
                )
        }
    }

    // Scans the cart for an item whose parentProductId equals the entity's resellerProductId or
    // productId. For example, a cart item with parent 77 and an entity productId of 77 gives "go
    // to cart"; otherwise the button reads "order now". The addedToCart value written here then
    // decides whether the go-to-cart styling is applied once more.
    private fun updateAddToCartButton() {
        val isCataloguePresent = AppUtils.getCartItems(this).any {
            arrayOf(resellerFeedEntity?.resellerProductId, resellerFeedEntity?.productId).contains(it.parentProductId)
        }
        if (isCataloguePresent) {
            resellerFeedEntity?.addedToCart = true
            txt_order_now.text = getString(R.string.REFERRAL_goToCart).foregroundColor(Color.WHITE).bold()
            txt_order_now.setBackgroundResource(R.drawable.button_blue_background)
            txt_order_now.iconTint = ContextCompat.getColorStateList(this, R.color.bright_blue)
        } else {
            resellerFeedEntity?.addedToCart = false
            txt_order_now.text = getString(R.string.REFERRAL_orderNow)
            txt_order_now.setBackgroundResource(R.drawable.button_blue_background)
        }

        if (resellerFeedEntity?.addedToCart!!) {
            txt_order_now.text = getString(R.string.REFERRAL_goToCart).foregroundColor(Color.WHITE).bold()
            txt_order_now.setBackgroundResource(R.drawable.button_blue_background)
            txt_order_now.iconTint = ContextCompat.getColorStateList(this, R.color.bright_blue)
        }
    }

    // The two wishlist buttons use different drawable pairs, red heart or blue border and dark red
    // or dark plain, and both follow the same flag.
    private fun updateWishlistIcons(isAddedToWishlist: Boolean) {
        product_feed_content_wishlist_button.setImageDrawable(
            AppCompatResources.getDrawable(
                this,
                if (isAddedToWishlist) {
                    R.drawable.ic_heart_red
                } else {
                    R.drawable.ic_wishlist_blue_border
                },
            ),
        )
        product_wishlist.setImageDrawable(
            AppCompatResources.getDrawable(
                this,
                if (isAddedToWishlist) {
                    R.drawable.ic_wishlist_red_dark_background
                } else {
                    R.drawable.ic_wishlist_dark_background
                },
            ),
        )
    }

    // A null item is ignored; otherwise the action code is passed as the margin to
    // shareWithMargin.
    override fun onFeedItemSelected(item: ResellerFeedEntity?, action: Int) {
        item?.let {
            viewModel.shareWithMargin(it, action.toLong())
        }
    }

    // A share request is built and sent only when zeroConversion is non-null, using the
    // repository's default margin percent. The margin-modal-done event is logged in every case.
    override fun onPaymentSubmitted(
        marginPercent: Int,
        productCount: Long,
        productId: String,
        action: Int,
        zeroConversion: Boolean?,
        catalogId: Int,
        catalogName: String,
        categoryName: String,
        subCategoryName: String,
        leafCategoryName: String,
    ) {
        zeroConversion?.also {
            val shareCatalogRequest = ShareCatalogRequest(
                productCount,
                catalogId,
                action,
                this.viewModel.catalogProductRepository.getDefaultMarginPercent(this@ProductDetailsActivity),
                it,
            )
            this.viewModel.compositeDisposable.add(
                this.viewModel.catalogProductRepository
                    .shareCatalog(productCount, shareCatalogRequest)
                    .observeOn(this.viewModel.schedulerProvider.getMainScheduler())
                    .subscribeOn(this.viewModel.schedulerProvider.getIoScheduler())
                    .subscribe(
                        ShareCatalogSuccessConsumer(this.viewModel),
                        ShareCatalogErrorConsumer(this.viewModel),
                    )
            )
        }

        EventTracker(this).trackMarginModalDone(
            "REACT_RESELLER_FEED_INSIDE_PRODUCT_DETAILS",
            catalogId,
            categoryName,
            subCategoryName,
            leafCategoryName,
            productCount.toString(),
            catalogName,
            productId,
        )
    }

    // Sends the add-to-website request for the catalog, subscribed on io with results delivered on
    // main to the success and error consumers, then logs the margin-modal-done event.
    override fun onOrderPlaced(
        noOfProductsToShare: Int,
        defaultProfitPercentage: Int,
        catalogId: Long,
        isZeroConversionCharges: Boolean,
        catalogName: String,
        actualCategoryName: String,
        actualSubCategoryName: String,
        actualLeafCategoryName: String,
        productId: String,
    ) {
        val zeroConversionRequest = ShareCatalogRequest(
            catalogId,
            noOfProductsToShare,
            defaultProfitPercentage,
            viewModel.catalogProductRepository.getDefaultMarginPercent(this),
            isZeroConversionCharges,
        )
        this.viewModel.compositeDisposable.add(
            this@ProductDetailsActivity.viewModel.catalogProductRepository.networkService
                .addToWebsite(
                    catalogId,
                    true,
                    zeroConversionRequest,
                )
                .observeOn(this@ProductDetailsActivity.viewModel.schedulerProvider.getMainScheduler())
                .subscribeOn(this@ProductDetailsActivity.viewModel.schedulerProvider.getIoScheduler())
                .subscribe(
                    AddToWebsiteSuccessConsumer(this.viewModel),
                    AddToWebsiteErrorConsumer(this.viewModel),
                ),
        )
        EventTracker(this).trackMarginModalDone(
            "REACT_RESELLER_FEED_INSIDE_PRODUCT_DETAILS",
            noOfProductsToShare,
            actualCategoryName,
            actualSubCategoryName,
            actualLeafCategoryName,
            catalogId.toString(),
            catalogName,
            productId,
        )
    }

    // region activity overrides
    override fun getLayoutRes(): Int = R.layout.activity_product_details

    override fun onSessionCleared() {
    }

    // When the activity started with request code 789 returns RESULT_OK, this screen also finishes
    // with RESULT_OK, so its own caller sees the result.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 789)) {
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }
    }

    // An open full-image overlay is closed first. Otherwise normal back handling runs, the source
    // real estate pushed in initViews is popped, and the source page name is popped only when it
    // is "PRODUCT_COLLECTION".
    override fun onBackPressed() {
        if (isFullImageVisible) {
            group_full_image_container.visibility = View.GONE
            isFullImageVisible = false
        } else {
            super.onBackPressed()
            AnalyticsTracker.getInstance(this).let {
                it.popSourceRealEstate()
            }
            AnalyticsTracker.getInstance(this).let {
                val pageName = it.sourcePageName
                if (pageName == "PRODUCT_COLLECTION") {
                    AnalyticsTracker.getInstance(this).let {
                        it.popSourcePageName()
                    }
                }
            }
        }
    }

    // Logs MARGIN_MODAL_CANCEL to both analytics paths; any exception is reported instead of
    // thrown.
    override fun onCancel() {
        hashMapOf<String, Any>("SOURCE_PAGE_NAME" to "REACT_RESELLER_FEED_INSIDE_PRODUCT_DETAILS").also { properties ->
            try {
                AnalyticsTracker.getInstance(this).let {
                    it.sendEvent(
                        "MARGIN_MODAL_CANCEL",
                        it.buildEventProperties(properties),
                        true,
                    )
                    logAnalyticsEvent(
                        this,
                        Gson().toJson(hashMapOf("eventName" to "MARGIN_MODAL_CANCEL")),
                        Gson().toJson(properties),
                    )
                }
            } catch (e: Exception) {
                AnalyticsErrorReporter.reportException(e)
            }

        }
    }

    // Clearing both carousels through Glide cancels their pending image loads while the screen is
    // not in the foreground.
    override fun onPause() {
        super.onPause()

        Glide.with(this).clear(carouselViewProduct)
        Glide.with(this).clear(carousel_full_image)
    }

    // The cart may change while this screen is in the background, so the order button is
    // recomputed, but only once an entity exists, since updateAddToCartButton needs one.
    override fun onResume() {
        super.onResume()
        findViewById<ImageView>(R.id.wishListButton).clearAnimation()
        if (resellerFeedEntity != null) {

            updateAddToCartButton()
        }
    }

    // Builds the page-view parameters from the current fields, with not_available when there is no
    // entity, and tracks the view. It then stores the page name in AnalyticsErrorReporter.action,
    // which the out-of-stock event later sends as its action.
    override fun onReturnFromBackground() {
        pageName = "PRODUCT_DETAILS"
        pendingParams = HashMap()
        pendingParams["SUB_PAGE_NAME"] = subPageName
        pendingParams["HAS_VIDEO"] = hasVideo
        pendingParams["CATALOG_RETURNABLE"] = !isNonReturnable
        pendingParams["CATALOG_PAYMENT_MODE"] = resellerFeedEntity?.paymentMode
            ?: resources.getString(R.string.not_available)
        analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.action)
        AnalyticsErrorReporter.action = pageName
    }
    // endregion

}
