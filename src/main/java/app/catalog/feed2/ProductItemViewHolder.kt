/*
 * Binds one product card of the reseller feed. The constructor looks up the card's views once, and
 * the first init block wires the order-now button: it logs the click, then opens the cart or hands
 * the product to OrderNowClickListener. The click handler and openProductDetails read
 * resellerFeedEntity, sourcePage, feedSource, isFromFeed and the returnable flags at click time,
 * so callers must set them when binding. The credit-tooltip fields are shared with the list, which
 * asks for the tooltip through setOnCreditTooltipSelected.
 */
package app.catalog.feed2

import android.app.Activity
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.factory.bold
import app.factory.foregroundColor
import app.helper.CatalogEventLogger
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.util.AnalyticsTracker
import com.google.android.material.button.MaterialButton
import com.o1.dash101.R
import com.o1.shop.ui.activity.cartdetail.CartDetailActivity
import com.o1.shop.ui.carouselViewLib.CarouselView
import com.o1.shop.ui.product.CustomRatingView
import com.o1.shop.ui.productDetails.ProductDetailsActivity
import com.o1.shop.ui.videoCatalogs.VideoCatalogActivity
import com.o1.shop.ui.view.CustomAppCompatImageView
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.catalogProducts.ResellerFeedEntity

/**
 * sourcePage is read at click time by openProductDetails and passed on to the details screen.
 */
class ProductItemViewHolder(
    view: View,
    orderNowClickListener: OrderNowClickListener,
    visibilityChangeCallback: VisibilityChangeCallback,
    var sourcePage: String?
) : RecyclerView.ViewHolder(view) {

    /**
     * Must be set before any click, or the order-now handler throws
     * UninitializedPropertyAccessException.
     */
    lateinit var resellerFeedEntity: ResellerFeedEntity

    /** The host's feed actions, when it offers them; canShowMenu says a sold-out product can be asked for. */
    val resellerFeedActions: ResellerFeedActions? = visibilityChangeCallback as? ResellerFeedActions
    var isCatalogReturnable = false
    var isReturnableKnown = false
    /** Whether the credit tooltip is open; its tap toggles it (unnamed.ResellerCatalogClickListener). */
    @JvmField var tooltipVisible = false
    /** Told of the tooltip view each time it opens, so the list can close them all later. */
    @JvmField var tooltipListener: ((View) -> Unit)? = null
    /** The list wants this row's credit tooltip open as soon as it is bound. */
    var showCreditTooltip = false
    var isFromFeed = false
    /**
     * Read when order-now is tapped and sent with its event, so it must be set before the row can
     * be clicked.
     */
    var feedSource: String = ""
    val aspectRatio = 0.75
    var carouselView: CarouselView = view.findViewById(R.id.carouselViewProduct)
    /**
     * The button's click handler captures the constructor argument, not this property, so
     * assigning the property later does not change where order-now taps go.
     */
    var orderNowClickListener: OrderNowClickListener = orderNowClickListener
    /**
     * Passed to VideoCatalogActivity as the calling screen's name.
     */
    val screenName = "ProductListViewHolder"
    var mrpValue: CustomTextView = view.findViewById(R.id.mrp_value)
    var mrpInfoIcon: AppCompatImageView = view.findViewById(R.id.mrp_info_icon)
    var returnableLabel: CustomTextView = view.findViewById(R.id.returnable_label)
    var returnableIcon: AppCompatImageView = view.findViewById(R.id.returnable_icon)
    var orderNowButton: MaterialButton = view.findViewById(R.id.order_now_layout)

    /**
     * Init blocks run in declaration order, so orderNowButton must be declared above this block.
     */
    init {
        // Opens the cart when the product is already in it, otherwise starts the order
        orderNowButton.setOnClickListener {
            // Logged before the branch, so USER_CLICKED_VIEW is sent for both the cart path and
            // the order path.
            orderNowButton.logUserClickedViewEvents(orderNowButton)
            // When the product is already in the cart, no order-now event is logged.
            if (resellerFeedEntity.addedToCart) {
                // Only addedToCart is read here, so a product already in the cart opens the cart
                // whatever its variant count.
                itemView.context.startActivity(CartDetailActivity.createIntent(itemView.context))
            } else {
                // With more than one variant the picker is shown; with one or none the order
                // starts directly.
                if (resellerFeedEntity.productVariantsCount > 1L) {
                    orderNowClickListener.showVariantPicker(resellerFeedEntity)
                } else {
                    orderNowClickListener.orderNow(resellerFeedEntity)
                }
                // Sent after the listener returns; its last argument is always empty here.
                CatalogEventLogger(itemView.context).logOrderNowClicked(resellerFeedEntity, feedSource, "")
            }
        }
    }

    /**
     * This title id comes from the models module's R, not the app's.
     */
    var productTitle: CustomTextView = view.findViewById(com.ixneto.R.id.title)
    var originalPrice: CustomTextView = view.findViewById(R.id.original)
    var discountedPrice: CustomTextView = view.findViewById(R.id.discounted_price)

    init {
        val onlineDiscount: CustomTextView = view.findViewById(R.id.online_discount)
    }

    var whatsappShareButton: MaterialButton = view.findViewById(R.id.whatsappShare)
    var productShare: CustomAppCompatImageView = view.findViewById(R.id.product_share)
    var productDownload: CustomAppCompatImageView = view.findViewById(R.id.product_download)
    var productRating: CustomRatingView = view.findViewById(R.id.product_rating)
    var productRatingCount: CustomTextView = view.findViewById(R.id.product_rating_count)
    var productRatingLayout: Group = view.findViewById(R.id.product_rating_layout)
    var playIcon: AppCompatImageView = view.findViewById(R.id.ivPlay)

    /**
     * productId and productName go to the details screen, while the video screen is opened with
     * the entity's catalogueId instead.
     */
    fun openProductDetails(productId: Long, productName: String?) {
        // The comparison ignores case; a null sourcePage takes the else branch.
        if (sourcePage.equals("ProductListActivity", true)) {
            // paymentMode falls back to the not_available string.
            if (resellerFeedEntity.videoCatalogue) {
                // Started without waiting for a result, unlike the details screen on this route.
                itemView.context.startActivity(
                    VideoCatalogActivity.createIntent(
                        itemView.context,
                        resellerFeedEntity.catalogueId.toLong(),
                        resellerFeedEntity.paymentMode
                            ?: itemView.context.resources.getString(R.string.not_available),
                        screenName
                    )
                )
            } else {
                // Started for a result with request code 789, which reaches the host activity's
                // onActivityResult. The cast requires the row's context to be an Activity, or it
                // throws ClassCastException. isFromFeed is not passed on this route.
                val intent = ProductDetailsActivity.createIntent(
                    itemView.context, productId, productName, sourcePage
                )
                (itemView.context as Activity).startActivityForResult(intent, 789)
            }
        } else {
            // No result is awaited here, and isFromFeed is passed along.
            itemView.context.startActivity(
                ProductDetailsActivity.createIntent(itemView.context, productId, productName, sourcePage, isFromFeed)
            )
        }
    }

    /**
     * id is the receiver's id, while the view argument supplies the text; the caller passes the
     * same button as both.
     */
    fun View.logUserClickedViewEvents(view: View?) {
        try {
            if (itemView.context != null) {
                val context = itemView.context
                // getResourceEntryName throws for a view without an id. Like every failure here,
                // it is recorded by the catch below and no event is sent.
                val viewResourceIdString = context.resources.getResourceEntryName(id)
                // Any view other than a MaterialButton fails this cast, and the failure is
                // reported below.
                val viewText = ((view as MaterialButton).text ?: "").toString()
                val properties = HashMap<String, Any>()
                properties["VIEW_RESOURCE_ID"] = viewResourceIdString
                // VIEW_TYPE is the fixed text TEXT_VIEW whatever the view is.
                properties["VIEW_TYPE"] = "TEXT_VIEW"
                properties["VIEW_TEXT"] = viewText
                properties["VIEW_HOLDING_PARENT_NAME"] = context.javaClass.simpleName
                // The returnable flag is sent only once it is known.
                if (isReturnableKnown) {
                    properties["CATALOG_RETURNABLE"] = isCatalogReturnable
                }
                val eventTracker = AnalyticsTracker.getInstance(context)
                eventTracker.logEvent("USER_CLICKED_VIEW", eventTracker.buildProperties(properties), true)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    fun showGoToCart(button: MaterialButton) {
        val goToCartText = itemView.context.getString(R.string.REFERRAL_goToCart)
        // -1 is the ARGB int for opaque white.
        button.text = goToCartText.foregroundColor(-1).bold()
        button.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
        button.icon = null
        // Nothing in this class restores the order-now text, icon or background, so a button
        // styled here keeps this look until it is restyled.
        button.background = AppCompatResources.getDrawable(itemView.context, R.drawable.button_blue_background)
    }

    /**
     * Keeps the tooltip listener; when the list asked for the credit tooltip, it opens now and the
     * listener hears of it.
     */
    fun setOnCreditTooltipSelected(listener: (View) -> Unit) {
        tooltipListener = listener
        // When the list did not ask for the tooltip, only the listener is kept and the tooltip is
        // left as it is.
        if (showCreditTooltip) {
            val tooltip = itemView.findViewById<View>(R.id.tooltip_container)
            tooltip.visibility = View.VISIBLE
            tooltipVisible = true
            listener(tooltip)
        }
    }
}
