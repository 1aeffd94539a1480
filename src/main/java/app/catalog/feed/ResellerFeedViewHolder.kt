/*
 * Renders one row of a reseller feed inside a RecyclerView, picking its work by the integer
 * viewType: catalog cards, image tiles, a banner carousel, leaf and sub category lists, sort and
 * filter bars, a clear-filter button and personalized tiles. injectComponent builds a
 * CatalogShareViewModel and the child adapters, and it must run before anything else touches them.
 * bindView then sets layout, listeners and child RecyclerViews, and observeViewModel fills in
 * content whenever dataLiveData emits. Both observe the same dataLiveData, so the emitted value
 * must have the type that viewType's branch casts it to. The holder also serves as the
 * FeedCallback for the margin dialog, turning a submitted margin into a full-pager request plus
 * analytics.
 */
package app.catalog.feed

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.o1.dash101.R
import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity
import com.o1.shop.ui.carouselViewLib.CarouselView
import com.o1.shop.ui.categoryFeed.PersonalizedTileCountDownTimer
import com.o1.shop.ui.product.CustomRatingView
import com.o1.shop.ui.view.CustomAppCompatImageView
import com.o1.shop.ui.view.CustomTextView
import com.o1.shop.utils.DealCountDownTimer
import com.o1.shop.utils.DynamicHeightRoundedImageView
import com.o1.shop.utils.widget.CountDownTimerView
import com.ixneto.CategoryDataModel
import com.ixneto.catalogProducts.ResellerFeedEntity
import com.ixneto.catalogs.BannerItem
import com.ixneto.catalogs.Catalog
import com.ixneto.catalogs.CatalogCFTImageElementModel
import com.ixneto.catalogs.IxbeTixLeafCategory
import com.ixneto.catalogs.IxbeTixSubCategory
import com.ixneto.filters.Filter
import com.ixneto.sort.Sort

import app.callbacks.FeedCallback
import app.di.ScreenComponent
import app.di.ScopeMarker
import app.util.AppPreferences
import app.order.dialog.MarginDialog
import app.feed.personalized.PersonalizedTileAdapter
import app.ixbetix.leaf.LeafCategoryAdapter
import app.catalog.feed4.IxbeTixAdapter
import app.ui.base.BaseViewHolder
import app.inventory.widgets.drawableStart
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.AppUtils
import app.util.EventTracker
import app.util.ImageLoadUtil
import app.core.bundle.UiUtils
import app.util.AppConfig.ShareChannel as ShareType
import app.ui.decor.DpGridSpacingItemDecoration as GridSpacingItemDecoration

import java.math.BigDecimal
import java.util.HashMap

import kotlin.math.roundToInt

import unnamed.CatalogItemClickListener
import unnamed.ResellerFeedActionClickListener

/**
 * viewType picks the branch in both bindView and observeViewModel. categoryDataModel supplies the
 * pageName used for analytics and image positions, and the leafCategoryId used to preselect a leaf
 * chip.
 */
class ResellerFeedViewHolder(
        @LayoutRes layoutRes: Int,
        parent: ViewGroup,
        val viewType: Int,
        val categoryDataModel: CategoryDataModel)
    : BaseViewHolder<Any, CatalogShareViewModel>(layoutRes, parent), FeedCallback {

    /**
     * Assigned in injectComponent. bindView type 10 and bindPersonalizedTile read it, so reading
     * it before injection throws UninitializedPropertyAccessException.
     */
    lateinit var personalizedTileAdapter: PersonalizedTileAdapter

    /**
     * Built in injectComponent with an empty list; the type 5 branch clears and refills it on
     * every emission.
     */
    lateinit var catalogFeedLeafHierarchyAdapter: LeafCategoryAdapter
    /**
     * Adapter for the type 6 sub category grid; observeViewModel sets its collapsed and expanded
     * lists before calling updateItems.
     */
    lateinit var categoryHierarchyGridAdapter: IxbeTixAdapter

    var itemClickListener: ((View) -> Unit)? = null
    @JvmField var catalogName: String = ""
    @JvmField var categoryName: String = ""
    @JvmField var subCategoryName: String = ""
    @JvmField var leafCategoryName: String = ""
    var isFiltered = false
    /**
     * Plain-text copy of the last shipping label built for a type 2 card. The wishlist tracking in
     * the shareStatus observer reads it, so it stays empty until a catalog card has been bound.
     */
    var shippingLabel: String = ""


    /**
     * Static helper, so listeners can fire the filter broadcast without a separate holder method.
     */
    companion object {
        fun broadcastFilterClick(holder: ResellerFeedViewHolder) {
            // The action carries no extras. Only receivers registered with the same process's
            // LocalBroadcastManager get it; the filter buttons of types 7 and 8 both send it.
            val intent = Intent("EVENT_FILTER_CLICKED")
            LocalBroadcastManager.getInstance(holder.itemView.context).sendBroadcast(intent)
        }
    }

    /**
     * Builds one property map and sends it twice: to AnalyticsTracker and, as two JSON strings, to
     * AppUtils.logAnalyticsEvent. Only "FILTER" and "SORT" send anything; any other mode builds
     * the map and drops it. Any exception, such as getResourceEntryName failing for a view without
     * a resource id, is reported instead of thrown, so a click never crashes.
     */
    fun trackViewClick(holder: ResellerFeedViewHolder, view: LinearLayout, mode: String) {
        try {
            // Resource entry name of the clicked layout, for example "sortButton" when the view's
            // id is R.id.sortButton.
            val viewName = holder.itemView.context.resources.getResourceEntryName(view.id)
            val props = HashMap<String, Any?>()
            props["VIEW_RESOURCE_ID"] = viewName

            // Maps the page to VIEW_NAME: CATEGORY_FEED is reported as CATEGORY_L2 and
            // SEGMENT_FEED as itself. Any other page yields null, and the key is then left out of
            // the map.
            when (holder.categoryDataModel.pageName) {
                "CATEGORY_FEED" -> "CATEGORY_L2"
                "SEGMENT_FEED" -> "SEGMENT_FEED"
                else -> null
            }?.let {
                props["VIEW_NAME"] = it
            }

            when {
                // SOURCE is the page name only when no leaf category name is set. Every non-empty
                // name, "All" included, yields LEAF_CATEGORY_L3.
                holder.leafCategoryName.isEmpty() -> props["SOURCE"] = holder.categoryDataModel.pageName
                holder.leafCategoryName.equals("All", ignoreCase = true) -> props["SOURCE"] = "LEAF_CATEGORY_L3"
                else -> props["SOURCE"] = "LEAF_CATEGORY_L3"
            }

            when (mode) {
                "FILTER" -> {
                    // FILTER sends USER_PERFORMED_ACTION with VIEW_TYPE BUTTON, while SORT below
                    // sends USER_CLICKED_VIEW with VIEW_TYPE SORT_ICON_CLICKED.
                    props["VIEW_TYPE"] = "BUTTON"
                    props["ACTION_NAME"] = "FILTER_ICON_CLICKED"
                    val tracker = AnalyticsTracker.getInstance(holder.itemView.context)
                    tracker.sendEvent("USER_PERFORMED_ACTION", tracker.buildEventProperties(props), true)
                    // The second log receives the event name wrapped as JSON, e.g.
                    // {"eventName":"USER_PERFORMED_ACTION"}, alongside the same props serialized
                    // by Gson.
                    val sendFilterEvent = HashMap<String, Any?>()
                    sendFilterEvent["eventName"] = "USER_PERFORMED_ACTION"
                    AppUtils.logAnalyticsEvent(holder.itemView.context, Gson().toJson(sendFilterEvent), Gson().toJson(props))
                }
                "SORT" -> {
                    props["VIEW_TYPE"] = "SORT_ICON_CLICKED"
                    props["ACTION_NAME"] = "SORT_ICON_CLICKED"
                    val tracker = AnalyticsTracker.getInstance(holder.itemView.context)
                    tracker.sendEvent("USER_CLICKED_VIEW", tracker.buildEventProperties(props), true)
                    // Same pattern as the filter branch, but keyed by the sort event name.
                    val sendSortEvent = HashMap<String, Any?>()
                    sendSortEvent["eventName"] = "USER_CLICKED_VIEW"
                    AppUtils.logAnalyticsEvent(holder.itemView.context, Gson().toJson(sendSortEvent), Gson().toJson(props))
                }
            }
        } catch (e: Exception) {
            // Failures inside the analytics calls are swallowed here after being reported.
            AnalyticsErrorReporter.reportException(e)
        }
    }

    /**
     * Logs a page view only for CATEGORY_FEED or SEGMENT_FEED. Every other mode maps to an empty
     * string and is skipped by the check below. The coverUrl observer is the only caller in this
     * holder.
     */
    fun trackPageView(holder: ResellerFeedViewHolder, mode: String) {
        val pageName = when (mode) {
            "CATEGORY_FEED" -> "CATEGORY_FEED"
            "SEGMENT_FEED" -> "SEGMENT_FEED"
            else -> {
                print("none")
                ""
            }
        }

        // An empty page name means the mode was not one of the two tracked pages.
        if (pageName != "") {
            AnalyticsTracker.getInstance(holder.itemView.context).logPageView(pageName)
        }
    }

    /**
     * Binds a personalized tile, styled by templateId. The order group is hidden first so a
     * recycled holder that last showed template 5 does not keep it. Template 5 shows order totals
     * and an order-now action. Templates 6 to 8 set only a background colour, and any other id
     * leaves the container background as it was. The last step is to reconfigure the tile adapter.
     */
    fun bindPersonalizedTile(holder: ResellerFeedViewHolder, catalog: Catalog) {
        holder.itemView.findViewById<Group>(R.id.group_order_view).visibility = View.GONE

        when (catalog.templateId) {
            5 -> {
                holder.itemView.findViewById<Group>(R.id.group_order_view).visibility = View.VISIBLE
                // Net total is cart amount minus credit discount, with a null discount counted as
                // zero: 1200 - 150 gives 1050. A null cart amount yields null, which is printed as
                // an empty string in the price format.
                val totalCartAmount: BigDecimal? = catalog.totalCartAmount?.let { amount ->
                    amount.minus(catalog.totalCreditDiscount ?: BigDecimal.ZERO)
                }
                holder.itemView.findViewById<AppCompatTextView>(R.id.tv_personalized_total_rs_value).text =
                    String.format(holder.itemView.context.resources.getString(R.string.price_value), totalCartAmount?.toString() ?: "")
                holder.itemView.findViewById<AppCompatTextView>(R.id.tv_personalized_total_rs_strike_through_value).text =
                    String.format(holder.itemView.context.resources.getString(R.string.price_value), catalog.totalStrikeThroughCartAmount?.toString()
                            ?: "")
                // Assigning paintFlags sets the flag set to strike-through alone instead of adding
                // it to the flags already present.
                holder.itemView.findViewById<AppCompatTextView>(R.id.tv_personalized_total_rs_strike_through_value).paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                holder.itemView.findViewById<ConstraintLayout>(R.id.personalized_tile_container).setBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.bright_blue_opacity20))
                // Only template 5 wires the order-now click; other templates keep whatever
                // listener the recycled view already had.
                holder.itemView.findViewById<AppCompatTextView>(R.id.txt_personalized_tile_order_now).setOnClickListener(PersonalizedTileClickListener(holder, catalog))
            }
            6 -> holder.itemView.findViewById<ConstraintLayout>(R.id.personalized_tile_container).setBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.shade_of_red_opacity20))
            7 -> holder.itemView.findViewById<ConstraintLayout>(R.id.personalized_tile_container).setBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.algae_green_3_transparent))
            8 -> holder.itemView.findViewById<ConstraintLayout>(R.id.personalized_tile_container).setBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.light_mustard_opacity20))
        }
        // The strike-through price and the wallet icon share one condition: both hide when
        // AppUtils.isNullOrZero reports the strike amount as absent.
        if (AppUtils.isNullOrZero(catalog.totalStrikeThroughCartAmount)) {
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_personalized_total_rs_strike_through_value).visibility = View.GONE
            holder.itemView.findViewById<AppCompatImageView>(R.id.tv_personalized_credit_wallet).visibility = View.GONE
        } else {
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_personalized_total_rs_strike_through_value).visibility = View.VISIBLE
            holder.itemView.findViewById<AppCompatImageView>(R.id.tv_personalized_credit_wallet).visibility = View.VISIBLE
        }

        // A blank description hides the timer too, but the expiryTime check below runs afterwards
        // and has the final say on the timer's visibility.
        if (catalog.expiryDescription.isNullOrBlank()) {
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_personalized_credit_msg).visibility = View.GONE
            holder.itemView.findViewById<PersonalizedTileCountDownTimer>(R.id.count_down_timer_personalized_tile).visibility = View.GONE
        } else {
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_personalized_credit_msg).visibility = View.VISIBLE
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_personalized_credit_msg).text = catalog.expiryDescription
        }
        if (AppUtils.isNullOrZero(catalog.expiryTime)) {
            holder.itemView.findViewById<PersonalizedTileCountDownTimer>(R.id.count_down_timer_personalized_tile).visibility = View.GONE
        } else {
            holder.itemView.findViewById<PersonalizedTileCountDownTimer>(R.id.count_down_timer_personalized_tile).visibility = View.VISIBLE
            // showExpiryText is set before startCountDown. The end trigger receives a listener
            // that holds this holder, so it can act on the tile when the countdown finishes.
            holder.itemView.findViewById<PersonalizedTileCountDownTimer>(R.id.count_down_timer_personalized_tile).showExpiryText = true
            holder.itemView.findViewById<PersonalizedTileCountDownTimer>(R.id.count_down_timer_personalized_tile).startCountDown(catalog.expiryTime)
            holder.itemView.findViewById<PersonalizedTileCountDownTimer>(R.id.count_down_timer_personalized_tile).setEndOfTimerTrigger(PersonalizedTileVisibilityListener(holder))
        }

        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_personalized_tile_title).text = (catalog.headerOfTile
                ?: "")
        // The icon loads only for a non-null URL; otherwise the image view keeps whatever it
        // showed before.
        catalog.iconUrlOfTile?.let {
            Glide.with(holder.itemView.context)
                    .load(it)
                    .into(holder.itemView.findViewById<AppCompatImageView>(R.id.image_personalized_tile_title))
        }

        // The tile adapter is cleared and given its tileType and sourcePosition before
        // updateItems, so the new items bind with this tile's settings. A missing position
        // defaults to 0.
        holder.personalizedTileAdapter.clearItems()
        val tileAdapter = holder.personalizedTileAdapter
        tileAdapter.tileType = catalog.templateId
        tileAdapter.sourcePosition = catalog.personalizedTilePosition ?: 0
        holder.personalizedTileAdapter.updateItems(catalog.personalisedFeedItemsProducts)
    }

    /**
     * Stores the share type under SHARE_TYPE, where the shareResult observer reads it back to
     * build the share intent. When WEBSITELINKPREFRENCE is true an affiliate web link is
     * requested; isNewUser re-reads that same preference, so it is true in that branch. Otherwise
     * the catalog opens directly.
     */
    fun shareCatalog(holder: ResellerFeedViewHolder, catalog: Catalog, shareType: ShareType) {
        AppPreferences.getInstance(holder.itemView.context).putString("SHARE_TYPE", shareType.value)
        if (AppPreferences.getInstance(holder.itemView.context).preferences.getBoolean("WEBSITELINKPREFRENCE", false)) {
            holder.viewModel.triggerAffiliateWebLinkForCatalogShare(isNewUser = AppPreferences.getInstance(holder.itemView.context).preferences.getBoolean("WEBSITELINKPREFRENCE", false),
                    catalogId = catalog.catalogueId.toLong())
        } else {
            holder.openCatalog(catalog)
        }
    }

    /**
     * The ScopeMarker must be a ScreenComponent, or the cast throws. The view model and adapters
     * assigned here are used by observeViewModel and bindView, so this must run before either.
     */
    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        val injector: ScreenComponent = viewHolderComponent as ScreenComponent

        // The view model is built directly from parent component dependencies, giving each holder
        // its own instance.
        viewModel = CatalogShareViewModel(
                injector.parentComponent.getSchedulerProvider(),
                injector.parentComponent.compositeDisposable(),
                injector.createCacheFacade(),
                injector.parentComponent.getUserRepository(),
                injector.parentComponent.application(),
                injector.parentComponent.networkHelper()
        )
        // Provider names do not match what they supply here: presenterProvider gives the grid
        // adapter and cartProvider gives the tile adapter; the leaf adapter is built here, on this
        // holder's lifecycle.
        lifecycleRegistry = injector.lifecycleRegistryProvider.get()
        categoryHierarchyGridAdapter = injector.presenterProvider.get()
        injector.layoutManagerProvider.get()
        // The leaf adapter starts with an empty ArrayList and is filled only by the type 5 branch.
        catalogFeedLeafHierarchyAdapter = LeafCategoryAdapter(lifecycle, ArrayList())
        personalizedTileAdapter = injector.cartProvider.get()
    }

    /**
     * Calls super first, then registers every observer with this holder as the LifecycleOwner, so
     * observers stop with the holder's lifecycle.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        // Null emissions are ignored. Every cast below throws ClassCastException if the data does
        // not match the holder's viewType.
        viewModel.dataLiveData.observe(this, Observer { data ->
            if (data != null) {
                when (viewType) {

                    // Catalog card
                    2 -> {
                        // Type 2 is a full catalog card: shipping label, tag, rating, prices,
                        // discount strip, tooltip, share buttons and offer clock.
                        val catalog = data as Catalog
                        val shippingLabel: SpannableStringBuilder
                        // The shipping label is chosen by the charge truncated to Int, but the
                        // amount shown is rounded. For a charge of 49.6 the label shows 50; if
                        // fakeShippingPrice is 79, a struck, bold 79 at 0.85 size follows. A
                        // charge of 0.4 truncates to 0, so the card shows free shipping.
                        if (catalog.shippingChargeForGSTCalculation.toInt() != 0) {
                            shippingLabel = SpannableStringBuilder(itemView.context.resources.getString(R.string.shipping))
                            shippingLabel.append(AppUtils.toBold(" \u20b9" + catalog.shippingChargeForGSTCalculation.roundToInt()))
                            if (catalog.fakeShippingPrice > catalog.shippingChargeForGSTCalculation) {
                                shippingLabel.append(AppUtils.toRelativeSize(AppUtils.toStrikeThrough(AppUtils.toBold(" \u20b9" + catalog.fakeShippingPrice.roundToInt())), 0.85f))
                            }
                        } else {
                            shippingLabel = SpannableStringBuilder(itemView.context.resources.getString(R.string.CATALOGFEED_freeShipping))
                        }
                        // toString drops the bold and strike spans, so the stored field keeps only
                        // the text.
                        this.shippingLabel = shippingLabel.toString()
                        itemView.findViewById<AppCompatImageView>(R.id.catalog_feed_play_video_button).visibility = if (catalog.isVideoCatalogue) View.VISIBLE else View.GONE
                        // The first argument distinguishes the clicked control: 1 for the image, 2
                        // for the facebook button and 0 for the whole row. All three also receive
                        // the styled label.
                        itemView.findViewById<DynamicHeightRoundedImageView>(R.id.catalog_feed_image).setOnClickListener(CatalogItemClickListener(1, this, catalog, shippingLabel))
                        // The counter appears only for a positive product count; zero or a
                        // negative count hides it.
                        if (catalog.numberOfProducts > 0) {
                            itemView.findViewById<CustomTextView>(R.id.catalog_feed_image_counter).text = itemView.context.getString(R.string.plus_symbol_with_text, catalog.numberOfProducts)
                            itemView.findViewById<CustomTextView>(R.id.catalog_feed_image_counter).visibility = View.VISIBLE
                        } else {
                            itemView.findViewById<CustomTextView>(R.id.catalog_feed_image_counter).visibility = View.GONE
                        }
                        if (catalog.tag != null) {
                            val tag = catalog.tag!!
                            // INVISIBLE, unlike GONE, keeps the tail's space in the layout.
                            itemView.findViewById<CustomAppCompatImageView>(R.id.tag_end_tail).visibility = View.INVISIBLE
                            // The gradient is applied only when both colours are present. mutate
                            // gives this view its own drawable state, so the shared resource seen
                            // by other views is not recoloured. Both strings must be colours
                            // Color.parseColor accepts, such as #RRGGBB, or the bind throws.
                            if (tag.rightGradient.isNotEmpty() && tag.leftGradient.isNotEmpty()) {
                                val drawable = ContextCompat.getDrawable(itemView.context, R.drawable.tag_right_rounded_background)?.mutate() as GradientDrawable
                                drawable.setColors(intArrayOf(Color.parseColor(tag.leftGradient), Color.parseColor(tag.rightGradient)))
                                itemView.findViewById<LinearLayout>(R.id.tag_layout).background = drawable
                            }
                            if (tag.text.isNullOrEmpty()) {
                                itemView.findViewById<CustomTextView>(R.id.main_tag).visibility = View.GONE
                            } else {
                                itemView.findViewById<CustomTextView>(R.id.main_tag).text = tag.text
                                itemView.findViewById<CustomTextView>(R.id.main_tag).visibility = View.VISIBLE
                            }
                            if (tag.subtext.isNullOrEmpty()) {
                                itemView.findViewById<CustomTextView>(R.id.sub_tag).visibility = View.GONE
                            } else {
                                itemView.findViewById<CustomTextView>(R.id.sub_tag).text = tag.subtext
                                itemView.findViewById<CustomTextView>(R.id.sub_tag).visibility = View.VISIBLE
                            }
                            itemView.findViewById<ConstraintLayout>(R.id.tag_main_layout).visibility = View.VISIBLE
                        } else {
                            itemView.findViewById<ConstraintLayout>(R.id.tag_main_layout).visibility = View.GONE
                        }
                        itemView.findViewById<CustomTextView>(R.id.catalog_feed_content_title).text = catalog.catalogueName ?: ""
                        itemView.findViewById<CustomTextView>(R.id.catalog_feed_content_free_shipping_label).text = shippingLabel
                        if (catalog.showRealImagesTag) {
                            itemView.findViewById<CustomTextView>(R.id.catalog_feed_content_real_image_label).visibility = View.VISIBLE
                        } else {
                            itemView.findViewById<CustomTextView>(R.id.catalog_feed_content_real_image_label).visibility = View.GONE
                        }
                        // The rating shows only above 0. The label shows the count when one exists
                        // and a generic supplier-rating string otherwise. INVISIBLE keeps the row
                        // height the same when there is no rating.
                        if (catalog.catalogueRating != null && catalog.catalogueRating!! > 0.0) {
                            itemView.findViewById<CustomRatingView>(R.id.catalog_feed_content_rating).setRatingCount(catalog.catalogueRating!!)
                            val ratingLabel = itemView.findViewById<CustomTextView>(R.id.catalog_feed_content_rating_label)
                            ratingLabel.text = if (catalog.catalogueRatingCount != null)
                                ratingLabel.context.getString(R.string.catalog_rating, catalog.catalogueRatingCount)
                            else
                                ratingLabel.context.getString(R.string.catalog_supplier_rating)
                            itemView.findViewById<CustomRatingView>(R.id.catalog_feed_content_rating).visibility = View.VISIBLE
                            itemView.findViewById<CustomTextView>(R.id.catalog_feed_content_rating_label).visibility = View.VISIBLE
                        } else {
                            itemView.findViewById<CustomRatingView>(R.id.catalog_feed_content_rating).visibility = View.INVISIBLE
                            itemView.findViewById<CustomTextView>(R.id.catalog_feed_content_rating_label).visibility = View.INVISIBLE
                        }
                        // Displayed price is starting price minus credit discount, e.g. 499 - 50 =
                        // 449; a null credit discount leaves 499.
                        val price = catalog.catalogueStartingPrice - (catalog.creditDiscountAmount ?: 0)
                        itemView.findViewById<CustomTextView>(R.id.catalog_feed_content_price).text =
                                itemView.context.getString(R.string.rupee_symbol_with_amount, price.toString())
                        // The struck original price is hidden only when there is no percentage
                        // discount and no credit discount (null or 0).
                        if (catalog.discountPercentage == 0 && (catalog.creditDiscountAmount == null || catalog.creditDiscountAmount == 0)) {
                            itemView.findViewById<CustomTextView>(R.id.catalog_feed_content_obsolete_price).visibility = View.GONE
                        } else {
                            val originalPrice = itemView.context.getString(R.string.rupee_symbol_with_amount, catalog.originalPrice.toString())
                            itemView.findViewById<CustomTextView>(R.id.catalog_feed_content_obsolete_price).text = AppUtils.toStrikeThrough(originalPrice)
                            itemView.findViewById<CustomTextView>(R.id.catalog_feed_content_obsolete_price).visibility = View.VISIBLE
                        }
                        // A positive discount shows the offer strip beneath the image and zeroes
                        // the image's first two corner radii; otherwise all four radii are 4.
                        if (catalog.discountPercentage > 0) {
                            itemView.findViewById<AppCompatImageView>(R.id.catalog_feed_content_discount_watch).visibility = View.VISIBLE
                            itemView.findViewById<ConstraintLayout>(R.id.catalog_offer_banner_strip).visibility = View.VISIBLE
                            itemView.findViewById<DynamicHeightRoundedImageView>(R.id.catalog_feed_image).setCornerRadii(0.0f, 0.0f, 4.0f, 4.0f)
                        } else {
                            itemView.findViewById<AppCompatImageView>(R.id.catalog_feed_content_discount_watch).visibility = View.GONE
                            itemView.findViewById<ConstraintLayout>(R.id.catalog_offer_banner_strip).visibility = View.GONE
                            itemView.findViewById<DynamicHeightRoundedImageView>(R.id.catalog_feed_image).setCornerRadii(4.0f, 4.0f, 4.0f, 4.0f)
                        }
                        if (catalog.creditDiscountAmount != null && catalog.creditDiscountAmount != 0) {
                            itemView.findViewById<AppCompatImageView>(R.id.catalog_feed_content_credit_wallet).visibility = View.VISIBLE
                        } else {
                            itemView.findViewById<AppCompatImageView>(R.id.catalog_feed_content_credit_wallet).visibility = View.GONE
                        }
                        // The tooltip is positioned, then hidden at once. Margins depend on the
                        // starting price: 1000 gets a left margin of dimension_16dp, 999 gets
                        // none. Both cases take their bottom margin from dimension_n30dp.
                        val tooltipParams = itemView.findViewById<View>(R.id.tooltip_container).layoutParams as ConstraintLayout.LayoutParams
                        val tooltipBottomMargin = itemView.context.resources.getDimension(R.dimen.dimension_n30dp).toInt()
                        if (catalog.catalogueStartingPrice > 999) {
                            val tooltipLeftMargin = itemView.context.resources.getDimension(R.dimen.dimension_16dp).toInt()
                            tooltipParams.topMargin = 0
                            tooltipParams.bottomMargin = tooltipBottomMargin
                            tooltipParams.leftMargin = tooltipLeftMargin
                            tooltipParams.rightMargin = 0
                        } else {
                            tooltipParams.topMargin = 0
                            tooltipParams.bottomMargin = tooltipBottomMargin
                            tooltipParams.leftMargin = 0
                            tooltipParams.rightMargin = 0
                        }
                        itemView.findViewById<View>(R.id.tooltip_container).layoutParams = tooltipParams
                        itemView.findViewById<View>(R.id.tooltip_container).visibility = View.GONE
                        // ResellerFeedActionClickListener codes on this card: 2 is the wallet
                        // icon, 3 the tooltip, 0 download and 1 wishlist.
                        itemView.findViewById<AppCompatImageView>(R.id.catalog_feed_content_credit_wallet).setOnClickListener(ResellerFeedActionClickListener(2, this, catalog))
                        itemView.findViewById<View>(R.id.tooltip_container).setOnClickListener(ResellerFeedActionClickListener(3, this, catalog))
                        // Coupon text prefers couponDiscountedPrice, then couponDiscountTag, and
                        // falls back to an empty string that hides the payment options row.
                        val couponDiscountedPrice = catalog.couponDiscountedPrice ?: catalog.couponDiscountTag ?: ""
                        if (couponDiscountedPrice.isNotEmpty()) {
                            itemView.findViewById<CustomTextView>(R.id.catalog_feed_content_discount_price).text = couponDiscountedPrice
                            itemView.findViewById<LinearLayout>(R.id.catalog_feed_content_payment_options).visibility = View.VISIBLE
                        } else {
                            itemView.findViewById<LinearLayout>(R.id.catalog_feed_content_payment_options).visibility = View.GONE
                        }
                        val downloadButton = itemView.findViewById<CustomTextView>(R.id.catalog_feed_content_download_button)
                        downloadButton.drawableStart = AppUtils.getDrawableCompat(R.drawable.ic_download, itemView.context)
                        downloadButton.setOnClickListener(ResellerFeedActionClickListener(0, this, catalog))
                        val wishlistButton = itemView.findViewById<CustomTextView>(R.id.catalog_feed_content_wishlist_button)
                        // The wishlist icon reflects addedToWishlist as of this bind; the
                        // shareStatus observer broadcasts later changes.
                        wishlistButton.drawableStart = AppUtils.getDrawableCompat(
                                if (catalog.addedToWishlist) R.drawable.ic_wishlist_selected else R.drawable.ic_wishlist_grey_borderless,
                                wishlistButton.context)
                        wishlistButton.setOnClickListener(ResellerFeedActionClickListener(1, this, catalog))
                        itemView.findViewById<CustomTextView>(R.id.catalog_feed_content_facebook_button)
                                .setOnClickListener(CatalogItemClickListener(2, this, catalog, shippingLabel))
                        val whatsAppButton = itemView.findViewById<MaterialButton>(R.id.catalog_feed_content_whatsapp_button)
                        whatsAppButton.icon = AppUtils.getWhatsAppIcon(itemView.context)
                        whatsAppButton.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
                        // The WhatsApp listener also receives the button itself along with the
                        // catalog and label.
                        whatsAppButton.setOnClickListener(WhatsAppShareClickListener(whatsAppButton, this, catalog, shippingLabel))
                        itemView.setOnClickListener(CatalogItemClickListener(0, this, catalog, shippingLabel))
                        // Requested on every card bind; the shareWarning observer is the code here
                        // that restyles the WhatsApp button.
                        viewModel.loadWhatsAppShareState()
                        val offerClock = itemView.findViewById<DealCountDownTimer>(R.id.catalog_offer_banner_clock)
                        // The clock shows only when an end time exists. isRecent is read after
                        // startTimer, so the background choice sees the end time just set.
                        if (catalog.discountOfferEndDateMillis != null) {
                            offerClock.visibility = View.VISIBLE
                            itemView.findViewById<DealCountDownTimer>(R.id.catalog_offer_banner_clock)
                                    .startTimer(catalog.discountOfferEndDateMillis ?: 0L)
                            val clockBackground = if (itemView.findViewById<DealCountDownTimer>(R.id.catalog_offer_banner_clock).isRecent()) {
                                AppUtils.getDrawableCompat(R.drawable.round_corner_orangey_red_4dp, itemView.context)
                            } else {
                                AppUtils.getDrawableCompat(R.drawable.round_corner_light_mustard, itemView.context)
                            }
                            offerClock.background = clockBackground
                        } else {
                            offerClock.visibility = View.GONE
                        }
                        if ((catalog.creditMultiplierLevel == 0 || catalog.creditDiscountAmount == null) && couponDiscountedPrice.isEmpty()) {
                            itemView.findViewById<LinearLayout>(R.id.catalog_feed_content_payment_options).visibility = View.GONE
                        }
                    }

                    // CFT image tiles
                    3 -> {
                        // Type 3 lays out a row of image tiles, one ImageView per image element.
                        val catalog = data as Catalog
                        // Each element must be a CatalogCFTImageElementModel. It receives the
                        // catalog's templateId, sharing text and page name. Its position is
                        // adapter position minus 2 on CATALOG_FEED and minus 1 on SEGMENT_FEED or
                        // CATEGORY_FEED, so position 7 becomes 5 or 6. Other pages leave the
                        // position unchanged.
                        for (i in catalog.imageElements.indices) {
                            (catalog.imageElements[i] as CatalogCFTImageElementModel).templateId = catalog.templateId
                            (catalog.imageElements[i] as CatalogCFTImageElementModel).sharingText = catalog.sharingText
                            when {
                                this.categoryDataModel.pageName == "CATALOG_FEED" -> {
                                    (catalog.imageElements[i] as CatalogCFTImageElementModel).position = this.absoluteAdapterPosition - 2
                                }
                                this.categoryDataModel.pageName == "SEGMENT_FEED" || this.categoryDataModel.pageName == "CATEGORY_FEED" -> {
                                    (catalog.imageElements[i] as CatalogCFTImageElementModel).position = this.absoluteAdapterPosition - 1
                                }
                            }
                            (catalog.imageElements[i] as CatalogCFTImageElementModel).pageName = this.categoryDataModel.pageName
                        }

                        // This title id comes from com.ixneto.R, not from the app's own R.
                        itemView.findViewById<AppCompatTextView>(com.ixneto.R.id.title).visibility = if (catalog.title.isNotEmpty()) View.VISIBLE else View.GONE
                        itemView.findViewById<CountDownTimerView>(R.id.count_down_timer).visibility = if (catalog.showTimer) View.VISIBLE else View.GONE
                        itemView.findViewById<AppCompatTextView>(com.ixneto.R.id.title).text = catalog.title
                        // The holder's three names are copied into the view model's sourceId,
                        // sourceLabel and sourceType in that order.
                        this.viewModel.sourceId = this.categoryName
                        this.viewModel.sourceLabel = this.subCategoryName
                        this.viewModel.sourceType = this.leafCategoryName
                        // The timer starts only when showTimer is true; a hidden timer is not
                        // reset here.
                        if (catalog.showTimer) {
                            if (catalog.showTimer) {
                                itemView.findViewById<CountDownTimerView>(R.id.count_down_timer).text = catalog.timerText
                                itemView.findViewById<CountDownTimerView>(R.id.count_down_timer).start(catalog.endTime)
                            } else {
                                itemView.findViewById<CountDownTimerView>(R.id.count_down_timer).reset()
                            }
                        }
                        // Earlier images are removed so a recycled holder does not stack new tiles
                        // onto old ones. The addView calls below trigger a new layout.
                        if (itemView.findViewById<LinearLayout>(R.id.cft_place_holder).childCount > 0) {
                            itemView.findViewById<LinearLayout>(R.id.cft_place_holder).removeAllViewsInLayout()
                        }

                        // The holder's context must be an Activity for this cast to succeed.
                        val displayMetrics = DisplayMetrics()
                        (itemView.context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
                        // Every tile takes the first element's width and height, so imageElements
                        // must not be empty. One LayoutParams instance is shared by all the tiles.
                        val width: Int = (catalog.imageElements[0] as CatalogCFTImageElementModel).width
                        val height: Int = (catalog.imageElements[0] as CatalogCFTImageElementModel).height
                        val layoutParams = LinearLayout.LayoutParams(width, height)

                        for (i in catalog.imageElements.indices) {
                            val imageView = ImageView(itemView.context)
                            imageView.scaleType = ImageView.ScaleType.FIT_XY
                            imageView.layoutParams = layoutParams
                            val element = catalog.imageElements[i] as CatalogCFTImageElementModel
                            // Each tile gets its own listener carrying its element and the parent
                            // catalog.
                            imageView.setOnClickListener(CftTileClickListener((this),
                                    element, catalog))
                            ImageLoadUtil.instance.loadImage(element.imageUrl, imageView, "CFT", itemView.context)

                            itemView.findViewById<LinearLayout>(R.id.cft_place_holder).addView(imageView)
                        }
                    }

                    // Banner carousel
                    4 -> {
                        (data as List<BannerItem>).let { banners ->
                            itemView.findViewById<CarouselView>(R.id.carouselView).apply {
                                // The carousel keeps two offscreen pages, shows one page per
                                // banner, and gets the same banner list for both page views and
                                // clicks. The List cast is unchecked, so a wrong element type only
                                // fails when an item is read.
                                setSlideInterval(4000)
                                setViewListener(BannerCarouselProvider(this@ResellerFeedViewHolder, banners))
                                setCustomOffscreenPageLimit(2)
                                setPageCount(banners.size)
                                setImageClickListener(BannerClickHandler(this@ResellerFeedViewHolder, banners))
                            }
                        }
                    }

                    // Leaf category hierarchy
                    5 -> {
                        // The leaf list is replaced. The chip whose id equals leafCategoryId,
                        // converted with toLong, is selected: ids [10, 42, 77] with leaf id 42
                        // give selectedPosition 1. With no match the selection stays unchanged;
                        // with several, the last match wins.
                        catalogFeedLeafHierarchyAdapter.clearItems()
                        catalogFeedLeafHierarchyAdapter.updateItems(data as List<IxbeTixLeafCategory>)
                        categoryDataModel.leafCategoryId?.let { leafCategoryId ->
                            val leafId = leafCategoryId.toLong()
                            val leafAdapter = catalogFeedLeafHierarchyAdapter
                            leafAdapter.dataList.mapIndexed { index, item ->
                                (item as? IxbeTixLeafCategory)?.let { category ->
                                    if (category.ixbeTixLeafCategoryId == leafId) {
                                        leafAdapter.selectedPosition = index
                                    }
                                }
                            }
                        }
                    }

                    // Sub category grid, collapsed to the first 9 entries when longer
                    6 -> {
                        // More than 9 categories: the first 9 are shown collapsed, and
                        // allCategories holds the remainder plus a trailing "Less" entry with id
                        // -1. For 14 categories that is 9 shown and 6 in allCategories. With 9 or
                        // fewer, all are shown and collapsing is off.
                        categoryHierarchyGridAdapter.clearItems()
                        val gridAdapter = categoryHierarchyGridAdapter
                        val categories = data as List<IxbeTixSubCategory>
                        if (categories.size > 9) {
                            gridAdapter.collapsedCategories = categories.take(9).toMutableList()
                            val expandedCategories = categories.drop(9).toMutableList()
                            gridAdapter.allCategories = expandedCategories
                            expandedCategories.add(IxbeTixSubCategory(-1L, "Less", "", emptyList()))
                            gridAdapter.collapsible = true
                            gridAdapter.updateItems(gridAdapter.collapsedCategories!!)
                        } else {
                            gridAdapter.collapsible = false
                            gridAdapter.updateItems(categories)
                        }
                    }

                    // Clear filter button
                    9 -> {
                        // Type 9 data must be a Boolean; the clear-filter button shows only when
                        // it is true.
                        val isFilterApplied = data as Boolean
                        itemView.findViewById<AppCompatButton>(R.id.button_clear_filter).visibility =
                                if (isFilterApplied) View.VISIBLE else View.GONE
                    }

                    // Personalized tile
                    10 -> bindPersonalizedTile(this, data as Catalog)
                }
            }
        })
        // Values emitted by coverUrl are passed to trackPageView as a page mode.
        viewModel.coverUrl.observe(this, Observer { pageName ->
            pageName?.let { trackPageView(this, it) }
        })
        // A broadcast goes out only when getContentIfNotHandled yields a catalog id, carrying that
        // id and the catalog's current wishlist flag. The tracking below runs for every emission
        // with a non-null catalog, whether or not the broadcast was sent. It uses the
        // shippingLabel stored by the last type 2 bind.
        viewModel.shareStatus.observe(this, Observer { result ->
            val catalogId = result?.first?.getContentIfNotHandled()
            if (catalogId != null) {
                val intent = Intent("EVENT_Catalog_Wishlist")
                intent.putExtra("catalogId", catalogId)
                intent.putExtra("addedToWishList", (result.second as Catalog).addedToWishlist)
                LocalBroadcastManager.getInstance(itemView.context).sendBroadcast(intent)
            }
            result?.second?.let { catalog ->
                if (!catalog.addedToWishlist) {
                    EventTracker(itemView.context).trackCatalogRemovedFromWishlist(catalog,
                            categoryDataModel.pageName, categoryDataModel.pageName, shippingLabel)
                } else {
                    EventTracker(itemView.context).trackCatalogAddedToWishlistFromCatalog(catalog, catalog.tag,
                            shippingLabel, categoryDataModel.pageName, categoryDataModel.pageName)
                }
            }
        })
        // result.second must be a JsonElement and result.first a Number. The share JSON pairs the
        // stored SHARE_TYPE with the sharing data, e.g.
        // {"shareType":"<stored>","sharingData":{...}}. After the share activity starts,
        // refreshFeedAction is broadcast to listeners in the same process.
        viewModel.shareResult.observe(this, Observer { result ->
            val activity = itemView.context as Activity
            MarginDialog(activity, itemView.context, this).broadcastShareError("")
            val shareJson = JsonObject()
            shareJson.addProperty("shareType", AppPreferences.getInstance(itemView.context).preferences.getString("SHARE_TYPE", ""))
            shareJson.add("sharingData", result.second as JsonElement)
            itemView.context.startActivity(ReactFeedActivity.createMarginShareIntent(itemView.context, true,
                    AppPreferences.getInstance(itemView.context).preferences.getString("SHARE_TYPE", ""), shareJson.toString(), false,
                    false, absoluteAdapterPosition, false, (result.first as Number).toInt()))
            LocalBroadcastManager.getInstance(itemView.context).sendBroadcast(Intent("refreshFeedAction"))
        })
        // Non-null messages are shown as a short toast; null is ignored.
        viewModel.shareErrorMessage.observe(this, Observer { message ->
            message?.let { Toast.makeText(itemView.context, it, Toast.LENGTH_SHORT).show() }
        })
        // shareData is passed as its toString form, together with this row's adapter position, to
        // the download screen.
        viewModel.shopData.observe(this, Observer { shareData ->
            itemView.context.startActivity(ReactFeedActivity.createCatalogDownloadIntent(itemView.context, false, shareData.toString(), true, true,
                    false, absoluteAdapterPosition))
        })
        // The margin dialog opens only when requested and no margin is saved yet for this catalog;
        // otherwise the catalog is shared at once.
        viewModel.catalogSelected.observe(this, Observer { result ->
            result?.first?.let { showDialog ->
                val catalog = result.second!! as Catalog
                // result.second must be a Catalog, or the !! and cast throw. A null result.first
                // skips everything.
                val startingPrice = catalog.catalogueStartingPrice
                val isMarginSaved = viewModel.isMarginSaved(catalog.catalogueId)
                if (showDialog && !isMarginSaved) {
                    val activity = itemView.context as Activity
                    MarginDialog(activity, itemView.context, this)
                            .showCatalogMarginDialog(catalog, false, R.layout.layout_customer_margin_dialog, startingPrice,
                                    catalog.defaultCatalogueMargin, lifecycle,
                                    itemView.context.getString(R.string.not_available))
                    // Opening the dialog is tracked under the OUTSIDE_CATALOG source name;
                    // analytics failures are reported and do not block the dialog.
                    val context = itemView.context
                    val eventProps = HashMap<String, Any?>()
                    eventProps["SOURCE_PAGE_NAME"] = "REACT_RESELLER_FEED_OUTSIDE_CATALOG"
                    try {
                        val tracker = AnalyticsTracker.getInstance(context)
                        tracker.sendEvent("MARGIN_MODAL_OPENED", tracker.buildEventProperties(eventProps), true)
                        val eventSchemaParams = hashMapOf("eventName" to "MARGIN_MODAL_OPENED")
                        AppUtils.logAnalyticsEvent(context, Gson().toJson(eventSchemaParams), Gson().toJson(eventProps))
                    } catch (e: Exception) {
                        AnalyticsErrorReporter.reportException(e)
                    }
                } else {
                    // With no dialog needed, the catalog goes straight to the full pager using its
                    // default margin.
                    openCatalog(catalog)
                }
            }
        })
        // When first is true, second becomes the button text in all caps on the warning
        // background. When false, the default share-and-earn text and background are restored.
        viewModel.shareWarning.observe(this, Observer { result ->
            val button = itemView.findViewById<MaterialButton>(R.id.catalog_feed_content_whatsapp_button)
            if (result.first) {
                button.text = result.second
                button.isAllCaps = true
                button.background = ContextCompat.getDrawable(button.context, R.drawable.brc_background_whatsapp_share)
            } else {
                button.text = button.context.getString(R.string.CATALOGFEED_shareAndEarnUpperCase)
                button.background = ContextCompat.getDrawable(button.context, R.drawable.background_whatsapp_share)
            }
        })
    }

    /**
     * Registers a second dataLiveData observer that handles layout and listeners per type, while
     * observeViewModel fills in content. It runs again on each emission, so setup here must
     * tolerate repeating.
     */
    override fun bindView(view: View) {
        viewModel.dataLiveData.observe(this, Observer { data ->
            when (viewType) {
                // Fixes the card image's height ratio at 0.562.
                2 -> view.findViewById<DynamicHeightRoundedImageView>(R.id.catalog_feed_image).setHeightRatio(0.562)
                4 -> {
                    // The carousel height is 45% of the screen width, rounded: a 1080 px wide
                    // screen gives 486 px. The context must be an Activity.
                    val displayMetrics = DisplayMetrics()
                    (view.context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
                    val carouselParams = itemView.findViewById<CarouselView>(R.id.carouselView).layoutParams
                    carouselParams.height = (displayMetrics.widthPixels * 0.45).roundToInt()
                }
                5 -> {
                    // Leaf categories scroll in one horizontal row.
                    val recyclerView = view.findViewById<RecyclerView>(R.id.categoryHierarchyRecyclerView)
                    recyclerView.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                    recyclerView.adapter = catalogFeedLeafHierarchyAdapter
                }
                6 -> {
                    // A 3-column grid. The spacing decoration is added only when none exists, so
                    // repeated emissions do not stack the spacing; its third argument matches the
                    // 3 spans.
                    view.findViewById<RecyclerView>(R.id.categoryHierarchyGrid).setHasFixedSize(true)
                    view.findViewById<RecyclerView>(R.id.categoryHierarchyGrid).setItemViewCacheSize(4)
                    val recyclerView = view.findViewById<RecyclerView>(R.id.categoryHierarchyGrid)
                    recyclerView.layoutManager = GridLayoutManager(view.context, 3)
                    if (recyclerView.itemDecorationCount == 0) {
                        recyclerView.addItemDecoration(GridSpacingItemDecoration(view.context!!, 16, 3))
                    }
                    recyclerView.adapter = categoryHierarchyGridAdapter
                }
                7 -> {
                    // Type 7 expects a Pair of Sort and Filter. Safe casts turn any other data
                    // into nulls, which hides both indicators and leaves the label as "Filter".
                    val sortAndFilter = data as? Pair<*, *>
                    val sort = sortAndFilter?.first as? Sort
                    // The sort indicator shows only for NEW_ARRIVALS.
                    view.findViewById<AppCompatImageView>(R.id.sort_indicator).visibility =
                            if (sort == Sort.NEW_ARRIVALS) View.VISIBLE else View.GONE
                    // The sort click is only tracked; the filter click below is tracked and then
                    // broadcast.
                    view.findViewById<LinearLayout>(R.id.sortButton).setOnClickListener { sortButton ->
                        trackViewClick(this, sortButton as LinearLayout, "SORT")
                    }
                    val filter = sortAndFilter?.second as? Filter
                    val filterCount = filter?.count
                    view.findViewById<TextView>(R.id.filter_label).text =
                            if (!filterCount.isNullOrEmpty()) "Filter ($filterCount)" else "Filter"
                    view.findViewById<AppCompatImageView>(R.id.filter_indicator).visibility =
                            if (!filterCount.isNullOrEmpty()) View.VISIBLE else View.GONE
                    view.findViewById<LinearLayout>(R.id.filterButton).setOnClickListener { filterButton ->
                        trackViewClick(this, filterButton as LinearLayout, "FILTER")
                        broadcastFilterClick(this)
                    }
                }
                8 -> {
                    // Type 8 is the main feed filter header.
                    val filter = data as? Filter
                    val filterCount = filter?.count
                    view.findViewById<CustomTextView>(R.id.filter_label).text =
                            if (!filterCount.isNullOrEmpty()) "Filter ($filterCount)" else "Filter"
                    view.findViewById<AppCompatImageView>(R.id.filter_indicator).visibility =
                            if (!filterCount.isNullOrEmpty()) View.VISIBLE else View.GONE
                    // A null filter takes the first branch, but filter?. yields null and so the
                    // default text. A non-empty filter uses CATEGORY_NAME from categoryNames when
                    // present. An empty filter always shows the default.
                    val header = if (filter == null || !filter.isEmpty()) {
                        filter?.categoryNames?.get("CATEGORY_NAME") ?: "Showing All Categories"
                    } else {
                        "Showing All Categories"
                    }
                    view.findViewById<CustomTextView>(R.id.header).text = header
                    view.findViewById<LinearLayout>(R.id.filterButtonMainFeed).setOnClickListener {
                        broadcastFilterClick(this)
                    }
                }
                // The listener receives the row view along with the holder.
                9 -> view.findViewById<AppCompatButton>(R.id.button_clear_filter)
                        .setOnClickListener(FilterClearClickListener(this, view))
                10 -> {
                    // Personalized tile items scroll in one horizontal row.
                    val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_personalized_tile)
                    recyclerView.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                    recyclerView.adapter = personalizedTileAdapter
                }
            }
        })
    }

    /**
     * Intentionally empty: this holder does not handle feed item selection.
     */
    override fun onFeedItemSelected(item: ResellerFeedEntity, adapterPosition: Int) {
    }

    /**
     * isEdited must be non-null, or !! throws before anything happens. It becomes
     * fromPersonalizedTile for the full-pager request, and profitMargin becomes the margin price.
     * The margin-done event is logged under REACT_RESELLER_FEED.
     */
    override fun onPaymentSubmitted(margin: Int, catalogId: Long, productId: String, discount: Int, isEdited: Boolean?, profitMargin: Int, catalogName: String, categoryName: String, subCategoryName: String, leafCategoryName: String) {
        viewModel.startFullPagerView(catalogId = catalogId, externalDiscount = discount,
                fromPersonalizedTile = isEdited!!, catalogueMarginPrice = profitMargin, context = itemView.context)
        val tracker = EventTracker(itemView.context)
        tracker.trackMarginModalDone("REACT_RESELLER_FEED", profitMargin, categoryName, subCategoryName, leafCategoryName,
                catalogId.toString(), catalogName, productId)
    }

    /**
     * Logs MARGIN_MODAL_CANCEL to both analytics paths; any exception is reported and swallowed.
     */
    override fun onCancel() {
        val context = itemView.context
        val eventProps = HashMap<String, Any?>()
        eventProps["SOURCE_PAGE_NAME"] = "REACT_RESELLER_FEED"
        try {
            val tracker = AnalyticsTracker.getInstance(context)
            tracker.sendEvent("MARGIN_MODAL_CANCEL", tracker.buildEventProperties(eventProps), true)
            val eventSchemaParams = HashMap<String, Any?>()
            eventSchemaParams["eventName"] = "MARGIN_MODAL_CANCEL"
            AppUtils.logAnalyticsEvent(context, Gson().toJson(eventSchemaParams), Gson().toJson(eventProps))

        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }

    }

    /**
     * Intentionally empty: order placement needs no action in this holder.
     */
    override fun onOrderPlaced(catalogId: Int, categoryId: Int, supplierId: Long, isCOD: Boolean,
                               catalogName: String, categoryName: String, subCategoryName: String, leafCategoryName: String, productId: String) {
    }

    /**
     * catalog must be non-null despite the nullable type, or !! throws. The catalog's
     * discountPercentage is sent as the external discount and its default margin as the margin
     * price, with fromPersonalizedTile false. shareCatalog and the catalogSelected observer both
     * call it.
     */
    fun openCatalog(catalog: Catalog?) {
        viewModel.startFullPagerView(catalogId = catalog!!.catalogueId.toLong(),
                externalDiscount = catalog.discountPercentage,
                fromPersonalizedTile = false,
                catalogueMarginPrice = catalog.defaultCatalogueMargin,
                context = itemView.context)
    }
}
