/*
 * Turns a list of ResellerFeedEntity records into a scrolling feed of product cards and footer
 * rows. Each entity picks its row type, and onBindViewHolder fills a product card in a fixed
 * order: duration defaults, the image carousel sized to the screen, stock state, cart state,
 * prices, shipping and coupon labels, rating, share button, tooltip margins, and click listeners.
 * The adapter and its holders share dataList, the default durations and flags copied into each
 * bind, and creditTooltipViews, which holders fill through a callback and hideCreditTooltips
 * empties. Callers should set the defaults and flags before the rows they affect are bound.
 */
package app.catalog.feed2

import android.app.Activity
import android.text.SpannableStringBuilder
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.core.bundle.UiUtils
import app.inventory.widgets.setIsReturnableForAnalytics
import app.factory.plus
import app.factory.bold
import app.factory.relativeSize
import app.factory.strike
import app.util.AppUtils
import app.util.EventTracker
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.catalogProducts.ResellerFeedEntity
import kotlin.math.roundToInt
import unnamed.ResellerCatalogClickListener
import unnamed.ProductRowClickListener

/**
 * Each new item holder receives the constructor listeners and the sourceTag value read at creation
 * time, so changing sourceTag affects only holders created afterwards.
 */
class CatalogFeedAdapter(
    val orderNowListener: OrderNowClickListener,
    val visibilityCallback: VisibilityChangeCallback,
    var sourceTag: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Values returned by getItemViewType and tested in onCreateViewHolder to pick the product card
     * or footer layout.
     */
    private companion object {
        private const val VIEW_TYPE_ITEM = 0
        private const val VIEW_TYPE_FOOTER = 1
    }

    /**
     * Fallbacks written into an entity whose own duration is null at bind time. Once a non-null
     * default has been written into an entity, later changes here no longer reach that entity.
     */
    var defaultDispatchDuration: String? = null
    var defaultDeliveryDuration: String? = null
    /**
     * Copied into every product holder on each bind, so a change shows only on rows bound after
     * it.
     */
    var showCreditTooltip: Boolean = false
    /**
     * The rows the adapter shows. getItemViewType, onBindViewHolder and getItemCount all index
     * this list directly, so callers that change it must send the matching notify call themselves,
     * except through clearItems.
     */
    var dataList = arrayListOf<ResellerFeedEntity>()

    /**
     * Passed unchanged to the credit wallet and tooltip click listeners on each bind.
     */
    var creditMultiplierCategory : String = ""

    /**
     * Views reported by holders through setOnCreditTooltipSelected. They are added without
     * de-duplication and stay until hideCreditTooltips runs.
     */
    var creditTooltipViews = arrayListOf<View>()

    var layoutMode = 0

    /**
     * An entity becomes a product card only when isFooter compares equal to false. Every other
     * value selects the footer layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (dataList[position].isFooter == false) VIEW_TYPE_ITEM else VIEW_TYPE_FOOTER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_ITEM) {
            val context = parent.context
            val layoutInflater = LayoutInflater.from(context)
            val view = layoutInflater.inflate(R.layout.item_product, parent, false)
            ProductItemViewHolder(
                view,
                orderNowListener,
                visibilityCallback,
                sourceTag
            )
        } else {
            val context = parent.context
            val layoutInflater = LayoutInflater.from(context)
            val view = layoutInflater.inflate(R.layout.item_product_footer, parent, false)
            FeedFooterViewHolder(view)
        }
    }

    /**
     * Only ProductItemViewHolder and FeedFooterViewHolder are filled. Any other holder type is
     * left untouched.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProductItemViewHolder) {
            val itemView = holder.itemView
            val context = itemView.context
            val resellerFeedEntity = dataList[position]
            // Fills the missing durations by writing into the entity stored in dataList, not into
            // a copy, so the values persist across rebinds.
            if (resellerFeedEntity.deliveryDuration == null) {
                resellerFeedEntity.deliveryDuration = defaultDeliveryDuration
            }
            if (resellerFeedEntity.dispatchDuration == null) {
                resellerFeedEntity.dispatchDuration = defaultDispatchDuration
            }
            val creditMultiplierCategory = creditMultiplierCategory
            // The holder keeps the entity so that its own listeners and the carousel factory can
            // read the current row.
            holder.resellerFeedEntity = resellerFeedEntity
            if (resellerFeedEntity.videoCatalogue) {
                holder.playIcon.visibility = View.VISIBLE
            } else {
                holder.playIcon.visibility = View.GONE
            }

            val imageUrls = resellerFeedEntity.imageUrls
            // The URLs are copied into a fresh list that the carousel factory and the image click
            // listener share for this bind.
            val imageList = ArrayList<String>()
            for (url in imageUrls) {
                imageList.add(url)
            }

            // The parent's context must be an Activity, or this cast throws. The display width
            // drives the carousel height.
            val displayMetrics = DisplayMetrics()
            (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
            val width = displayMetrics.widthPixels

            // Carousel height is the screen width times the holder's aspect ratio, rounded. For
            // example, 1080 px × 1.25 gives a height of 1350 px.
            val pageWidth = width * holder.aspectRatio
            val carouselView = holder.carouselView
            carouselView.setSlideInterval(0)
            carouselView.setViewListener(CarouselTagViewFactory(holder, imageList, holder.resellerFeedEntity.tag))

            // The page count comes from the original URL collection, which has the same size as
            // imageList.
            carouselView.setPageCount(imageUrls.size)
            carouselView.layoutParams.height = pageWidth.roundToInt()

            // Set image click listeners.
            carouselView.setImageClickListener(ResellerFeedClickListener(holder, imageList))

            // Out-of-stock or hidden products get a disabled item with the out of stock overlay.
            if (resellerFeedEntity.isOutOfStock != null) {
                // This condition reduces to "not out of stock and visibleInFeed". With
                // isOutOfStock false and visibleInFeed false, the card still takes the disabled
                // overlay branch.
                if (!resellerFeedEntity.isOutOfStock && (resellerFeedEntity.isOutOfStock || resellerFeedEntity.visibleInFeed)) {
                    itemView.findViewById<View>(R.id.layoutProductItem).isEnabled = true
                    itemView.findViewById<View>(R.id.layoutProductItem).isClickable = true
                    itemView.findViewById<View>(R.id.outOfStockLayout).visibility = View.GONE
                } else {
                    itemView.findViewById<View>(R.id.layoutProductItem).isEnabled = false
                    itemView.findViewById<View>(R.id.layoutProductItem).isClickable = false
                    itemView.findViewById<View>(R.id.outOfStockLayout).isClickable = true
                    itemView.findViewById<View>(R.id.outOfStockLayout).visibility = View.VISIBLE
                    // This fires on every bind of an unavailable card, so scrolling back to it
                    // records the event again. Any missing id is sent as 0.
                    EventTracker(itemView.context).trackPageViewed(
                        "SEARCH_PAGE_OOS",
                        resellerFeedEntity.productId ?: 0L,
                        resellerFeedEntity.catalogueId ?: 0L,
                        resellerFeedEntity.categoryId ?: 0L,
                        resellerFeedEntity.subCategoryId ?: 0L,
                        resellerFeedEntity.masterProductCategoryId ?: 0L
                    )
                    // A null resellerFeedActions counts as not able to show the menu and falls to
                    // the branch that shows the out-of-stock button and image.
                    if (holder.resellerFeedActions?.canShowMenu() == true) {
                        itemView.findViewById<CustomTextView>(R.id.outOfStockButton).visibility = View.GONE
                        itemView.findViewById<View>(R.id.img_product_oos).visibility = View.GONE
                        val textOOS = itemView.findViewById<TextView>(R.id.textOutOfStock)
                        textOOS.text = itemView.context.getString(R.string.OOS_weWillNotifyYou)
                    } else {
                        val oosTextView = itemView.findViewById<TextView>(R.id.textOutOfStock)
                        oosTextView.text = holder.itemView.context.getString(R.string.OOS_outOfStockTextSorry)
                        val oosButton = itemView.findViewById<TextView>(R.id.outOfStockButton)
                        oosButton.visibility = View.VISIBLE
                        itemView.findViewById<View>(R.id.img_product_oos).visibility = View.VISIBLE
                    }
                }
            } else {
                // With isOutOfStock null, the card is enabled whatever visibleInFeed says.
                itemView.findViewById<View>(R.id.layoutProductItem).isEnabled = true
                itemView.findViewById<View>(R.id.layoutProductItem).isClickable = true
                itemView.findViewById<View>(R.id.outOfStockLayout).visibility = View.GONE
            }

            // ProductRowClickListener gets a distinct first argument per view: 0 and 1 for the two
            // out-of-stock buttons here, 2 for the title, 3 for share, and 4 and 5 for the
            // returnable label and icon.
            itemView.findViewById<View>(R.id.outOfStockButton).setOnClickListener(ProductRowClickListener(0, holder, resellerFeedEntity))

            itemView.findViewById<View>(R.id.buttonOOSSimilarProducts).setOnClickListener(ProductRowClickListener(1, holder, resellerFeedEntity))

            holder.whatsappShareButton.setIcon(AppUtils.getWhatsAppIcon(holder.itemView.context))

            // set the state of the order now button according to whether it's in the cart or not
            if (!resellerFeedEntity.addedToCart) {
                // The cart is scanned only while the entity is not flagged. A match sets
                // addedToCart on the entity, so later binds skip the scan. Nothing in this adapter
                // resets the flag to false.
                var itemInCart = false
                val cartItemList = AppUtils.getCartItems(itemView.context)
                for (i in 0 until cartItemList.size) {
                    val cartItem = cartItemList[i]
                    // Either the reseller product id or the product id may be the cart item's parent id.
                    if (arrayOf(resellerFeedEntity.resellerProductId, resellerFeedEntity.productId)
                            .contains(cartItem.parentProductId)) {
                        itemInCart = true
                        break
                    }
                }

                if (itemInCart) {
                    resellerFeedEntity.addedToCart = true
                    holder.showGoToCart(holder.orderNowButton)
                } else {
                    val button = holder.orderNowButton
                    // Initialize whether it's returnable in the order-now-button handling.
                    holder.isCatalogReturnable = !resellerFeedEntity.isNonReturnableCategory
                    holder.isReturnableKnown = true
                    button.text = context.getString(R.string.REFERRAL_orderNow)
                    button.setTextColor(ContextCompat.getColor(context, R.color.bright_blue))
                    button.icon = AppCompatResources.getDrawable(holder.itemView.context, R.drawable.ic_order_bag)
                    button.background = AppCompatResources.getDrawable(context, R.drawable.border_blue_4dp)
                }
            } else {
                holder.showGoToCart(holder.orderNowButton)
            }
            val resellerProductName = resellerFeedEntity.resellerProductName
            // A null or empty reseller name falls back to the plain product name.
            if (resellerProductName.isNullOrEmpty()) {
                holder.productTitle.text = resellerFeedEntity.productName
            } else {
                holder.productTitle.text = resellerFeedEntity.resellerProductName
            }
            holder.productTitle.setOnClickListener(ProductRowClickListener(2, holder, resellerFeedEntity))
            // Negative credit discounts are clamped to zero before subtraction. A wholesale price
            // of 500 with a credit of 50 shows 450, and with a credit of -20 it shows 500.
            val creditDiscountAmount = if (resellerFeedEntity.creditDiscountAmount <= 0) 0 else resellerFeedEntity.creditDiscountAmount
            val priceAfterDiscounts = resellerFeedEntity.wholesalePrice - creditDiscountAmount
            holder.discountedPrice.text = String.format(context.getString(R.string.wholesale_price), priceAfterDiscounts.toString())

            // The struck-through original price appears when there is either a percentage discount
            // or a positive credit. discountPercentage is truncated by toInt first, so a value
            // below 1 alone does not show it.
            if (resellerFeedEntity.discountPercentage.toInt() > 0 || resellerFeedEntity.creditDiscountAmount > 0) {
                holder.originalPrice.visibility = View.VISIBLE
                holder.originalPrice.text = String.format(context.getString(R.string.product_original_price), resellerFeedEntity.originalPrice.toInt()).strike()
            } else {
                holder.originalPrice.visibility = View.GONE
            }

            // The discount badge here tests discountPercentage without truncation, so a fractional
            // percentage shows the badge while the original price stays hidden.
            if (resellerFeedEntity.discountPercentage > 0L) {
                itemView.findViewById<View>(R.id.catalog_feed_content_discount_watch).visibility = View.VISIBLE
            } else {
                itemView.findViewById<View>(R.id.catalog_feed_content_discount_watch).visibility = View.GONE
            }

            if (resellerFeedEntity.creditDiscountAmount > 0) {
                itemView.findViewById<View>(R.id.catalog_feed_content_credit_wallet).visibility = View.VISIBLE
            } else {
                itemView.findViewById<View>(R.id.catalog_feed_content_credit_wallet).visibility = View.GONE
            }

            // Show mrp if the product is branded
            if (resellerFeedEntity.isBranded) {
                holder.mrpValue.visibility = View.VISIBLE
                holder.mrpInfoIcon.visibility = View.VISIBLE
                holder.mrpValue.text = String.format(context.getString(R.string.mrp_value), resellerFeedEntity.maxMRPPrice)
                holder.mrpInfoIcon.setOnClickListener(TooltipClickListener(holder))
            } else {
                holder.mrpValue.visibility = View.GONE
                holder.mrpInfoIcon.visibility = View.GONE
            }

            // free shipping feature
            val shippingLabel: CharSequence
            // Amounts are compared after toInt. A charge of 0 gives free shipping. A fake price of
            // at most the charge gives the bare shipping text. A charge of 40 with a fake price of
            // 80 gives " ₹40" in bold followed by " ₹80" bold, struck and at 85% size. With no
            // fake price, a positive charge is shown alone and a negative one falls to free
            // shipping.
            if (resellerFeedEntity.shippingChargeForGSTCalculation.toInt() != 0) {
                if (resellerFeedEntity.fakeShippingPrice != null) {
                    if (resellerFeedEntity.fakeShippingPrice.toInt() <= resellerFeedEntity.shippingChargeForGSTCalculation.toInt()) {
                        shippingLabel = SpannableStringBuilder(itemView.context.resources.getString(R.string.shipping))
                    } else {
                        shippingLabel = SpannableStringBuilder(itemView.context.resources.getString(R.string.shipping))
                            .plus((" ₹" + resellerFeedEntity.shippingChargeForGSTCalculation.toInt()).bold())
                            .plus((" ₹" + resellerFeedEntity.fakeShippingPrice.toInt()).bold().strike().relativeSize(0.85F))
                    }
                } else if (resellerFeedEntity.shippingChargeForGSTCalculation.toInt() > 0) {
                    shippingLabel = SpannableStringBuilder(itemView.context.resources.getString(R.string.shipping))
                        .plus((" ₹" + resellerFeedEntity.shippingChargeForGSTCalculation.toInt()).bold())
                } else {
                    shippingLabel = itemView.context.resources.getString(R.string.CATALOGFEED_freeShipping)
                }
            } else {
                shippingLabel = itemView.context.resources.getString(R.string.CATALOGFEED_freeShipping)
            }

            // The coupon text prefers couponDiscountedPrice, then couponDiscountTag, and otherwise
            // stays empty, which hides the coupon row.
            var creativeCouponTag = resellerFeedEntity.couponDiscountedPrice
            var title = ""

            if (creativeCouponTag == null) {
                creativeCouponTag = resellerFeedEntity.couponDiscountTag
            }

            if (creativeCouponTag != null) {
                title = creativeCouponTag
            }

            // Show/hide coupon tag based on length
            if (title.length > 0) {
                itemView.findViewById<CustomTextView>(R.id.online_discount).text = title
                itemView.findViewById<View>(R.id.product_content_payment_options).visibility = View.VISIBLE
            } else {
                itemView.findViewById<View>(R.id.product_content_payment_options).visibility = View.GONE
            }

            itemView.findViewById<CustomTextView>(R.id.catalog_feed_content_free_shipping_label).text = shippingLabel

            // Real image feature
            if (resellerFeedEntity.realImagesCount > 0) {
                itemView.findViewById<CustomTextView>(R.id.catalog_feed_content_real_image_label).visibility = View.VISIBLE
            } else {
                itemView.findViewById<CustomTextView>(R.id.catalog_feed_content_real_image_label).visibility = View.GONE
            }

            // show ratings in rating layout
            if (resellerFeedEntity.productRating != null && resellerFeedEntity.productRating > 0.0) {
                holder.productRatingLayout.visibility = View.VISIBLE
                // The label reads the rating count, a space, then the ratings tag string, for
                // example "12 " followed by that string.
                holder.productRatingCount.text = StringBuilder(resellerFeedEntity.ratingCount.toString() + " ")
                    .append(context.getString(R.string.ratings_tag))
                    .toString()
                holder.productRating.setRatingCount(resellerFeedEntity.productRating)
            } else {
                // INVISIBLE, unlike GONE, keeps the rating row's space in the layout when there is
                // no positive rating.
                holder.productRatingLayout.visibility = View.INVISIBLE
            }

            holder.whatsappShareButton.setOnClickListener(ProductRowClickListener(3, holder, resellerFeedEntity))

            // Returnable label and icon
            holder.returnableLabel.setIsReturnableForAnalytics(!resellerFeedEntity.isNonReturnableCategory)
            holder.returnableLabel.setOnClickListener(ProductRowClickListener(4, holder, resellerFeedEntity))

            holder.returnableIcon.setIsReturnableForAnalytics(!resellerFeedEntity.isNonReturnableCategory)
            holder.returnableIcon.setOnClickListener(ProductRowClickListener(5, holder, resellerFeedEntity))

            // Both values come from the same preference store. When IS_FROM_BRC is set, the share
            // button shows the stored BRC_USERNAME, or an empty text if none is stored.
            if (UiUtils.getPreferenceStore(itemView, "itemView").getBoolean("IS_FROM_BRC", false)) {
                holder.whatsappShareButton.text = UiUtils.getPreferenceStore(itemView, "itemView").getString("BRC_USERNAME", "")
                holder.whatsappShareButton.background = ContextCompat.getDrawable(holder.itemView.context, R.drawable.brc_background_whatsapp_share)
            } else {
                holder.whatsappShareButton.text = context.getString(R.string.CATALOGFEED_shareAndEarnUpperCase)
                holder.whatsappShareButton.background = ContextCompat.getDrawable(holder.itemView.context, R.drawable.background_whatsapp_share)
            }

            // These are the tooltip container's layout params, changed in place and then
            // reassigned so the new margins trigger a layout pass.
            val itemContentFreeShippingTopMargin = itemView.findViewById<View>(R.id.tooltip_container).layoutParams as ConstraintLayout.LayoutParams

            val topMargin = context.resources.getDimension(R.dimen.dimension_n30dp).toInt()

            // Both branches clear the top and right margins and set the bottom margin from the
            // dimension_n30dp resource. Only a wholesale price above 999 adds the 16dp left
            // margin.
            if (resellerFeedEntity.wholesalePrice > 999) {
                val startMargin = context.resources.getDimension(R.dimen.dimension_16dp).toInt()
                itemContentFreeShippingTopMargin.topMargin = 0
                itemContentFreeShippingTopMargin.bottomMargin = topMargin
                itemContentFreeShippingTopMargin.leftMargin = startMargin
                itemContentFreeShippingTopMargin.rightMargin = 0
            } else {
                itemContentFreeShippingTopMargin.topMargin = 0
                itemContentFreeShippingTopMargin.bottomMargin = topMargin
                itemContentFreeShippingTopMargin.leftMargin = 0
                itemContentFreeShippingTopMargin.rightMargin = 0
            }

            itemView.findViewById<View>(R.id.tooltip_container).layoutParams = itemContentFreeShippingTopMargin

            // hiding the tooltip message layout on rebinding the layout
            itemView.findViewById<View>(R.id.tooltip_container).visibility = View.GONE

            // Both listeners capture the creditMultiplierCategory value held at bind time, not
            // later changes to it.
            itemView.findViewById<View>(R.id.catalog_feed_content_credit_wallet).setOnClickListener(ResellerCatalogClickListener(0, holder, resellerFeedEntity, creditMultiplierCategory))
            itemView.findViewById<View>(R.id.tooltip_container).setOnClickListener(ResellerCatalogClickListener(1, holder, resellerFeedEntity, creditMultiplierCategory))

            // When there is no positive credit and no coupon text, the credit wallet and the
            // payment options row are both hidden.
            if (resellerFeedEntity.creditDiscountAmount <= 0 && title.length == 0) {
                itemView.findViewById<View>(R.id.catalog_feed_content_credit_wallet).visibility = View.GONE
                itemView.findViewById<View>(R.id.product_content_payment_options).visibility = View.GONE
            }

            // Show credit tooltip if it is required and cache the tooltip view.
            holder.showCreditTooltip = showCreditTooltip
            holder.setOnCreditTooltipSelected { view -> creditTooltipViews.add(view) }
        }

        if (holder is FeedFooterViewHolder) {
            // A footer row's click listener is built from its own entity in dataList.
            val resellerFeedEntity = dataList[position]
            holder.itemView.setOnClickListener(ViewCatalogClickListener(holder, resellerFeedEntity))
        }
    }

    /**
     * Only footer holders drop their click listener on recycling. Product holders keep theirs
     * until the next bind replaces them.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is FeedFooterViewHolder) {
            holder.itemView.setOnClickListener(null)
        }
    }

    /**
     * Hides every collected tooltip view, then empties the list, so each view is hidden at most
     * once per collection.
     */
    fun hideCreditTooltips() {
        for (creditTooltipView in creditTooltipViews)
            if (creditTooltipView != null)
                creditTooltipView.visibility = View.GONE
        creditTooltipViews.clear()
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Empties dataList and redraws the whole list through notifyDataSetChanged.
     */
    fun clearItems() {
        dataList.clear()
        notifyDataSetChanged()
    }
}
