/*
 * Binds one catalog card in a RecyclerView feed and runs its share, margin and wishlist flows.
 * injectComponent builds a CatalogFeedViewModel from the screen component, and observeViewModel
 * subscribes to its LiveData streams. The catalog stream fills every view and attaches click
 * listeners, while the other streams start ReactFeedActivity screens, show the margin dialog,
 * broadcast wishlist changes or restyle the WhatsApp button. A share starts in handleShare, which
 * writes SHARE_TYPE to preferences and then either queries the user repository about a margin
 * popup or calls loadCatalogMargin. The shareResult observer reads SHARE_TYPE back, so the two
 * share the preference store and the write must come first. The companion helpers rewrite the
 * feedSource held by AnalyticsTracker.
 */
package app.catalog.feed

import app.util.AppPreferences
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.o1.dash101.R
import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity
import com.ixneto.catalogProducts.ResellerFeedEntity
import com.ixneto.catalogs.Catalog

import app.di.ScopeMarker
import app.di.ScreenComponent
import app.factory.logAnalyticsEvent
import app.factory.bold
import app.factory.relativeSize
import app.factory.toSpannable
import app.factory.strike
import app.factory.currencyString
import app.callbacks.FeedCallback
import app.inventory.widgets.drawableTop
import app.network.NetworkContext
import app.order.dialog.MarginDialog
import app.ui.base.BaseViewHolder
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.AppUtils
import app.util.EventTracker
import app.ui.decor.WishListIconListener
import app.util.AppConfig.ShareChannel
import kotlinx.android.synthetic.main.list_item_catalog_feed.view.*
import unnamed.CatalogFeedActionClickListener
import unnamed.CatalogShareClickListener

/**
 * LiveData below is observed with the holder itself as lifecycle owner. MarginDialog is built with
 * this holder as its third argument, and the FeedCallback overrides at the end handle a cancel and
 * a submitted margin.
 */
class CatalogFeedViewHolder(
  parent: ViewGroup,
  @JvmField val pageName: String
) : BaseViewHolder<Catalog, CatalogFeedViewModel>(R.layout.list_item_catalog_feed, parent),
  FeedCallback {

  /**
   * The cast throws ClassCastException for any ScopeMarker that is not a ScreenComponent.
   * observeViewModel and the companion helpers read the viewModel assigned here.
   */
  override fun injectComponent(viewHolderComponent: ScopeMarker) {
    val component = viewHolderComponent as ScreenComponent
    // Each repository comes from the parent component, but feedDataRepository is a new
    // NetworkContext per holder that wraps the shared network service and user preferences.
    viewModel = CatalogFeedViewModel(
      schedulerProvider = component.parentComponent.schedulerProvider(),
      compositeDisposable = component.parentComponent.compositeDisposable(),
      feedDataRepository = NetworkContext(component.parentComponent.networkService(), component.parentComponent.userPreferences()),
      catalogsRepository = component.createCacheFacade(),
      userRepository = component.parentComponent.storePreferencesRepository(),
      application = component.parentComponent.application(),
      networkHelper = component.parentComponent.networkErrorMapper())
    lifecycleRegistry = component.lifecycleRegistryProvider.get()
  }

  var isFromSharedCatalogs = false

  @JvmField var clickCallback: ((View?) -> Unit)? = null
  /** Whether the card's tooltip is open; the wallet tap toggles it (unnamed.CatalogFeedActionClickListener). */
  @JvmField var hasWishlistChanged = false
  /**
   * Called from the shareStatus observer with the new wishlist state, and only when boundCatalogId
   * equals catalogId. While it is null, that call is skipped.
   */
  var wishlistCallback: WishListIconListener? = null
  @JvmField var position: Int = 0
  @JvmField var catalogueId: Long? = null
  /**
   * Compared with catalogId in the shareStatus observer to choose between a local broadcast and
   * wishlistCallback. Nothing in this class assigns it.
   */
  var boundCatalogId: Long = 0L
  /**
   * Refreshed from catalogueId on every catalog emission.
   */
  var catalogId: Long = 0L
  /**
   * Plain text of the last shipping label, spans dropped by toString. The wishlist tracking calls
   * reuse it.
   */
  @JvmField var shippingLabel: String = ""
  @JvmField var shareSource: String = ""
  /**
   * Empty until onPaymentSubmitted stores one. It is then passed to the margin dialog and to the
   * margin-done tracking calls.
   */
  var productId: String = ""

  val logTag: String = "CatalogFeedItemViewHolder"

  companion object {

    /**
     * Starts a share for the catalog on this holder. With the WEBSITELINKPREFRENCE flag set, the
     * repository decides about the margin popup and BooleanPairConsumer or CatalogErrorConsumer
     * receive the result. Without the flag, the margin step is skipped.
     */
    fun handleShare(
      holder: CatalogFeedViewHolder,
      catalog: Catalog,
      shareChannel: ShareChannel
    ) {
      // Written before anything else, because the shareResult observer reads SHARE_TYPE back when
      // it builds the share intent.
      AppPreferences.getInstance(holder.itemView.context).putString("SHARE_TYPE", shareChannel.value)
      if (AppPreferences.getInstance(holder.itemView.context).preferences.getBoolean("WEBSITELINKPREFRENCE", false)) {
        holder.viewModel.apply {
          // The subscription joins the view model's composite disposable, so disposing that
          // container cancels it. The query runs on the IO scheduler and delivers on the main one.
          // It passes the same preference again, which the branch has just found true.
          compositeDisposable.add(
            userRepository.shouldShowMarginPopupOnCatalog(
              AppPreferences.getInstance(holder.itemView.context).preferences.getBoolean("WEBSITELINKPREFRENCE", false),
              catalog.catalogueId.toLong()
            )
              .observeOn(schedulerProvider.getMainScheduler())
              .subscribeOn(schedulerProvider.getIoScheduler())
              .subscribe(BooleanPairConsumer(this), CatalogErrorConsumer(this)))
        }

      } else {
        // Goes straight to viewModel.shareCatalog with the catalog's default margin.
        holder.loadCatalogMargin(catalog)
      }
    }

    /**
     * Only SHARED_CATALOGS is renamed, to SHARED_FEED. Every other source is left as it is.
     */
    fun sendSharedFeedAnalytics(holder: CatalogFeedViewHolder) {
      if (AnalyticsTracker.getInstance(holder.itemView.context).feedSource == "SHARED_CATALOGS") {
        AnalyticsTracker.getInstance(holder.itemView.context).feedSource = "SHARED_FEED"
      }
    }

    fun sendWishlistAnalytics(holder: CatalogFeedViewHolder) {
      if (AnalyticsTracker.getInstance(holder.itemView.context).feedSource == "WISHLISTED_CATALOGS") {
        AnalyticsTracker.getInstance(holder.itemView.context).feedSource = "WISHLISTED_CATALOGS"
      }
    }

    /**
     * Because && binds tighter than ||, a source of CUSTOM_FEED_TILE_L1 becomes COLLECTION_FEED on
     * any page. CUSTOM_FEED_TILE_L3 does so only when pageName is COLLECTION_FEED.
     */
    fun sendCollectionFeedAnalytics(holder: CatalogFeedViewHolder) {
      // Only the L3 tile additionally requires the collection feed page
      if (AnalyticsTracker.getInstance(holder.itemView.context).feedSource == "COLLECTION_FEED"
        || AnalyticsTracker.getInstance(holder.itemView.context).feedSource == "COLLECTION_LIST"
        || AnalyticsTracker.getInstance(holder.itemView.context).feedSource == "CUSTOM_FEED_TILE_L1"
        || AnalyticsTracker.getInstance(holder.itemView.context).feedSource == "CUSTOM_FEED_TILE_L2"
        || AnalyticsTracker.getInstance(holder.itemView.context).feedSource == "CUSTOM_FEED_TILE_L3" &&
        holder.pageName == "COLLECTION_FEED") {
        AnalyticsTracker.getInstance(holder.itemView.context).feedSource = "COLLECTION_FEED"
      }
    }

    fun sendWholesalerFeedAnalytics(holder: CatalogFeedViewHolder) {
      if (AnalyticsTracker.getInstance(holder.itemView.context).feedSource == "WHOLESALER_FEED") {
        AnalyticsTracker.getInstance(holder.itemView.context).feedSource = "WHOLESALER_FEED"
      }

    }

    /**
     * The seven search-specific sources collapse into the single SEARCH_FEED value. Any other
     * source is untouched.
     */
    fun sendSearchAnalytics(holder: CatalogFeedViewHolder) {
      if (AnalyticsTracker.getInstance(holder.itemView.context).feedSource == "SEARCH_WITH_TEXT_FEED"
        || AnalyticsTracker.getInstance(holder.itemView.context).feedSource == "SEARCH_WITH_PRODUCT_CODE_FEED"
        || AnalyticsTracker.getInstance(holder.itemView.context).feedSource == "SEARCH_WITH_RECENT_SEARCHES_FEED"
        || AnalyticsTracker.getInstance(holder.itemView.context).feedSource == "SEARCH_WITH_TRENDING_SEARCH_FEED"
        || AnalyticsTracker.getInstance(holder.itemView.context).feedSource == "SEARCH_WITH_COLLECTION_FEED"
        || AnalyticsTracker.getInstance(holder.itemView.context).feedSource == "SEARCH_WITH_IMAGE_FEED"
        || AnalyticsTracker.getInstance(holder.itemView.context).feedSource == "SEARCH_WITH_CATEGORY_FEED") {
        AnalyticsTracker.getInstance(holder.itemView.context).feedSource = "SEARCH_FEED"
      }
    }

    /**
     * A GCM source is rewritten only when this holder sits on the COLLECTION_FEED page.
     */
    fun sendGcmAnalytics(holder: CatalogFeedViewHolder) {
      if (AnalyticsTracker.getInstance(holder.itemView.context).feedSource == "GCM" && holder.pageName == "COLLECTION_FEED") {
        AnalyticsTracker.getInstance(holder.itemView.context).feedSource = "COLLECTION_FEED"
      }
    }


    /**
     * Same rule as the GCM case, for the BANNER source.
     */
    fun sendBannerAnalytics(holder: CatalogFeedViewHolder) {
      if (AnalyticsTracker.getInstance(holder.itemView.context).feedSource == "BANNER" && holder.pageName == "COLLECTION_FEED") {
        AnalyticsTracker.getInstance(holder.itemView.context).feedSource = "COLLECTION_FEED"
      }
    }
  }

  override fun observeViewModel() {
    super.observeViewModel()
    // Each catalog emission rebinds the whole card. Most views are set in both branches of their
    // condition, so a recycled holder does not keep the previous catalog's visibility or text.
    viewModel.catalog.observe(this, Observer { catalog ->

      val shippingLabel = if (catalog.shippingChargeForGSTCalculation.toInt() != 0) {
        // toInt drops any fractional part before the zero check. For a charge of 49 and a fake
        // price of 99, the label is the shipping text followed by a bold ₹49 and then a smaller,
        // struck-through ₹99, each amount formatted by currencyString.
        itemView.context.resources.getString(R.string.shipping)
          .toSpannable {
            append(" \u20b9${catalog.shippingChargeForGSTCalculation.currencyString}".bold())
            // The struck fake price appears only when it is strictly greater than the real charge.
            // Equal prices show just the real one.
            if (catalog.fakeShippingPrice > catalog.shippingChargeForGSTCalculation) {
              append(
                " \u20b9${catalog.fakeShippingPrice.currencyString}"
                  .bold()
                  .strike()
                  .relativeSize(0.85f))
            }
          }
      } else {
        // A zero charge shows the free-shipping string, with no spans added.
        itemView.context
          .resources.getString(R.string.CATALOGFEED_freeShipping)
          .toSpannable { }
      }

      this@CatalogFeedViewHolder.shippingLabel = shippingLabel.toString()
      this@CatalogFeedViewHolder.catalogId = catalog.catalogueId.toLong()

      itemView.catalog_feed_play_video_button
        .setVisibility(
          if (catalog.isVideoCatalogue)
            View.VISIBLE
          else
            View.GONE)

      // Code 1 marks the image tap, code 2 the Facebook button and code 0 the whole card. Each
      // gets the same catalog and label.
      itemView.catalog_feed_image.setOnClickListener(CatalogShareClickListener(1, this, catalog, shippingLabel))

      // The count is formatted through plus_symbol_with_text. Zero or a negative count hides the
      // counter.
      if (catalog.numberOfProducts > 0) {
        itemView.catalog_feed_image_counter.text =
          itemView.context.getString(R.string.plus_symbol_with_text, catalog.numberOfProducts)
        itemView.catalog_feed_image_counter.visibility = View.VISIBLE
      } else
        itemView.catalog_feed_image_counter.visibility = View.GONE

      val tag = catalog.tag
      if (tag != null) {
        itemView.tag_end_tail.visibility = View.INVISIBLE
        // The background is replaced only when both gradient colors are non-empty. Otherwise
        // tag_layout keeps its current background.
        if (tag.rightGradient.isNotEmpty() && tag.leftGradient.isNotEmpty()) {
          val backgroundOpt = ContextCompat.getDrawable(
            itemView.context, R.drawable.tag_right_rounded_background
          )
          val orientationDrawable = backgroundOpt as GradientDrawable
          // leftGradient is the first color and rightGradient the second, laid out along the
          // drawable's own orientation.
          orientationDrawable.colors = intArrayOf(
            Color.parseColor(tag.leftGradient), Color.parseColor(tag.rightGradient)
          )
          itemView.tag_layout.background = orientationDrawable
        }
        // A null or empty text hides that line. The tag block itself stays visible whenever a tag
        // object exists.
        if (tag.text.isNullOrEmpty()) {
          itemView.main_tag.visibility = View.GONE
        } else {
          itemView.main_tag.text = tag.text
          itemView.main_tag.visibility = View.VISIBLE
        }
        if (tag.subtext.isNullOrEmpty()) {
          itemView.sub_tag.visibility = View.GONE
        } else {
          itemView.sub_tag.text = tag.subtext
          itemView.sub_tag.visibility = View.VISIBLE
        }
        itemView.tag_main_layout.visibility = View.VISIBLE
      } else {
        itemView.tag_main_layout.visibility = View.GONE
      }
      // A null name is shown as an empty title.
      val title = catalog.catalogueName ?: ""
      itemView.catalog_feed_content_title.text = title
      itemView.catalog_feed_content_free_shipping_label.text = shippingLabel

      if (catalog.showRealImagesTag) {
        itemView.catalog_feed_content_real_image_label.visibility = View.VISIBLE
      } else {
        itemView.catalog_feed_content_real_image_label.visibility = View.GONE
      }

      // A rating is shown only when it is non-null and above zero. The hidden case uses INVISIBLE,
      // which keeps the views' layout space, unlike GONE.
      if (catalog.catalogueRating != null && catalog.catalogueRating!! > 0) {
        itemView.catalog_feed_content_rating.setRatingCount(catalog.catalogueRating!!)
        // With no rating count, the generic supplier-rating string is used instead.
        itemView.catalog_feed_content_rating_label.text = if (catalog.catalogueRatingCount != null) {
          itemView.context.getString(R.string.catalog_rating, catalog.catalogueRatingCount)
        } else {
          itemView.context.getString(R.string.catalog_supplier_rating)
        }

        itemView.catalog_feed_content_rating.visibility = View.VISIBLE
        itemView.catalog_feed_content_rating_label.visibility = View.VISIBLE
      } else {
        itemView.catalog_feed_content_rating.visibility = View.INVISIBLE
        itemView.catalog_feed_content_rating_label.visibility = View.INVISIBLE
      }

      // The credit discount is subtracted from the shown price. A starting price of 500 with
      // credit 50 shows ₹450, and a null credit subtracts nothing.
      val startingPrice: Int =
        catalog.catalogueStartingPrice - (catalog.creditDiscountAmount ?: 0)
      itemView.catalog_feed_content_price.text =
        itemView.context.getString(R.string.rupee_symbol_with_amount, startingPrice.toString())

      // The struck original price appears when there is either a percentage discount or a positive
      // credit discount.
      if (catalog.discountPercentage > 0 ||
        (catalog.creditDiscountAmount != null && catalog.creditDiscountAmount!! > 0)) {
        itemView.catalog_feed_content_obsolete_price.text = itemView.context.getString(R.string.rupee_symbol_with_amount,
          catalog.originalPrice.toString()).strike()
        itemView.catalog_feed_content_obsolete_price.visibility = View.VISIBLE
      } else
        itemView.catalog_feed_content_obsolete_price.visibility = View.GONE

      // While the offer strip is shown, the image's top corners are set to 0 and only the bottom
      // ones stay rounded at 4.
      if (catalog.discountPercentage > 0) {
        itemView.catalog_feed_content_discount_watch.visibility = View.VISIBLE
        itemView.catalog_offer_banner_strip.visibility = View.VISIBLE
        itemView.catalog_feed_image.setCornerRadii(topLeft = 0f, topRight = 0f,
          bottomLeft = 4f, bottomRight = 4f);
      } else {
        itemView.catalog_feed_content_discount_watch.visibility = View.GONE
        itemView.catalog_offer_banner_strip.visibility = View.GONE
        itemView.catalog_feed_image.setCornerRadii(topLeft = 4f, topRight = 4f,
          bottomLeft = 4f, bottomRight = 4f);
      }

      // The wallet view appears only for a positive credit amount. Null and zero both hide it.
      val creditDiscount = catalog.creditDiscountAmount
      if (creditDiscount != null && creditDiscount > 0)
        itemView.catalog_feed_content_credit_wallet.visibility = View.VISIBLE
      else
        itemView.catalog_feed_content_credit_wallet.visibility = View.GONE

      // The same LayoutParams object is edited and then set back on the view, so the new margins
      // are applied.
      var layoutParams = itemView.tooltip_container.layoutParams as ConstraintLayout.LayoutParams
      val bottomMargin = itemView.context.resources.getDimension(R.dimen.dimension_n30dp).toInt()

      // This test uses the price before credit. A starting price of 1000 with credit 50 shows ₹950
      // but still gets the 16dp left margin, while 999 gets 0.
      if (catalog.catalogueStartingPrice > 999) {
        val leftMargin = itemView.context.resources.getDimension(R.dimen.dimension_16dp).toInt()
        layoutParams.setMargins(0, 0, 0, bottomMargin)
        layoutParams.leftMargin = leftMargin
        layoutParams.rightMargin = 0
      } else {
        layoutParams.setMargins(0, 0, 0, bottomMargin)
        layoutParams.leftMargin = 0
        layoutParams.rightMargin = 0
      }

      itemView.tooltip_container.layoutParams = layoutParams
      // The tooltip starts hidden on every bind. Only the wallet and tooltip listeners below act
      // on it.
      itemView.tooltip_container.visibility = View.GONE

      itemView.catalog_feed_content_credit_wallet
        .setOnClickListener(CatalogFeedActionClickListener(2, this, catalog))
      itemView.tooltip_container.setOnClickListener(CatalogFeedActionClickListener(3, this, catalog))

      // The coupon price comes first, then the coupon tag, then an empty string, which hides the
      // payment-options row.
      val couponDiscountedPrice = catalog.couponDiscountedPrice ?: (catalog.couponDiscountTag ?: "")

      if (couponDiscountedPrice.isNotEmpty()) {
        itemView.catalog_feed_content_discount_price.text = couponDiscountedPrice
        itemView.catalog_feed_content_payment_options.visibility = View.VISIBLE
      } else
        itemView.catalog_feed_content_payment_options.visibility = View.GONE

      // Code 0 on the download button. The drawableTop icon is reset on each bind.
      itemView.catalog_feed_content_download_button.apply {
        AppUtils.getCompatDrawable(R.drawable.ic_download, context).let { drawableTop = it }
        setOnClickListener(CatalogFeedActionClickListener(0, this@CatalogFeedViewHolder, catalog))
      }

      itemView.catalog_feed_content_wishlist_button.apply {
        // The icon follows addedToWishlist, and code 1 handles the toggle tap.
        AppUtils.getCompatDrawable(if (catalog.addedToWishlist) R.drawable.ic_wishlist_selected
        else R.drawable.ic_wishlist_grey_borderless, context)
          .let { drawableTop = it }
        setOnClickListener(CatalogFeedActionClickListener(1, this@CatalogFeedViewHolder, catalog))
      }

      itemView.catalog_feed_content_facebook_button.setOnClickListener(CatalogShareClickListener(2, this, catalog, shippingLabel))

      itemView.catalog_feed_content_whatsapp_button.apply {
        icon = AppUtils.getWhatsAppIcon(context)
        iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
        // WhatsApp uses a separate listener class that also receives the button itself.
        setOnClickListener(SearchShareClickListener(this, this@CatalogFeedViewHolder, catalog, shippingLabel))
      }

      itemView.setOnClickListener(CatalogShareClickListener(0, this, catalog, shippingLabel))
      viewModel.setShareArguments()

      // The timer counts toward discountOfferEndDateMillis. The background is chosen after
      // startTimer, from isRecent: orangey-red when true, mustard otherwise.
      if (catalog.discountOfferEndDateMillis != null) {
        itemView.catalog_offer_banner_clock.visibility = View.VISIBLE
        itemView.catalog_offer_banner_clock.startTimer(catalog.discountOfferEndDateMillis ?: 0L)
        itemView.catalog_offer_banner_clock.background = if (itemView.catalog_offer_banner_clock.isRecent()) {
          AppUtils.getCompatDrawable(R.drawable.round_corner_orangey_red_4dp, itemView.context)
        } else {
          AppUtils.getCompatDrawable(R.drawable.round_corner_light_mustard, itemView.context)
        }
      } else {
        itemView.catalog_offer_banner_clock.visibility = View.GONE
      }
      if (catalog.creditDiscountAmount == null && couponDiscountedPrice.isEmpty()) {
        itemView.catalog_feed_content_payment_options.visibility = View.GONE
      }
    })
    // Each shopData value starts the catalog download screen, with the value as a string and the
    // holder's current adapter position.
    viewModel.shopData.observe(this, Observer {
      itemView.context.startActivity(
        ReactFeedActivity.createCatalogDownloadIntent(
          itemView.context,
          false,
          it.toString(),
          true,
          true,
          false, absoluteAdapterPosition))
    })

    // Cover URLs are loaded into catalog_feed_image by the type-0 observer.
    viewModel.coverUrl.observe(this, CatalogFeedObserver(0, this))

    // The pair's catalog carries its wishlist state before the toggle. For a catalog other than
    // this card's, a local EVENT_Catalog_Wishlist broadcast is sent, but only when
    // getContentIfNotHandled yields an id.
    viewModel.shareStatus.observe(this, Observer {
      if (boundCatalogId != catalogId) {
        val catalogId = it?.first?.getContentIfNotHandled()
        if (catalogId != null) {
          Intent("EVENT_Catalog_Wishlist").apply {
            putExtra("catalogId", catalogId)
            putExtra("addedToWishList", it.second.addedToWishlist)
            LocalBroadcastManager.getInstance(itemView.context).sendBroadcast(this)
          }
        }
      } else {
        // This card's own toggle goes to wishlistCallback with the negated flag, which is the new
        // state.
        this.wishlistCallback?.onWishListIconChanged(!it.second.addedToWishlist)
      }
      // A true flag is tracked as a removal and false as an addition, using pageName for both page
      // arguments.
      if (it != null) {
        it.second.let { catalog ->
          if (catalog.addedToWishlist) {
            EventTracker(itemView.context)
              .trackCatalogRemovedFromWishlist(catalog, pageName, pageName, shippingLabel)
          } else {
            EventTracker(itemView.context)
              .trackCatalogAddedToWishlistFromCatalog(catalog, catalog.tag, shippingLabel, pageName, pageName)
          }
        }
      }
    })


    // A share result first calls broadcastShareError with an empty message. It then wraps the
    // stored share type and it.second into JSON and opens the margin share screen.
    viewModel.shareResult.observe(this, Observer {
      MarginDialog(itemView.context as Activity?, itemView.context, this).broadcastShareError("")
      val shareArgs = JsonObject()
      // If handleShare never stored SHARE_TYPE, the share type is an empty string.
      shareArgs.addProperty("shareType", AppPreferences.getInstance(itemView.context).preferences.getString("SHARE_TYPE", ""))
      shareArgs.add("sharingData", it.second)
      itemView.context.startActivity(ReactFeedActivity.createMarginShareIntent(
        itemView.context,
        true,
        AppPreferences.getInstance(itemView.context).preferences.getString("SHARE_TYPE", ""),
        shareArgs.toString(),
        false,
        false,
        absoluteAdapterPosition,
        false,
        it.first))

      // After the share screen is started, refreshFeedAction is broadcast locally to the feed.
      LocalBroadcastManager.getInstance(itemView.context).sendBroadcast(Intent("refreshFeedAction"))
    })

    // Error messages go to the type-1 observer, which forwards them to
    // MarginDialog.broadcastShareError.
    viewModel.shareErrorMessage.observe(this, CatalogFeedObserver(1, this))


    // The first value says whether a margin dialog may be shown. A null pair or null flag does
    // nothing.
    viewModel.catalogSelected.observe(this, Observer<Pair<Boolean, Catalog?>> { it ->
      if (it != null && it.first != null) {
        val showMargin = it.first as Boolean
        // A non-null flag with a null catalog throws NullPointerException here.
        val catalog = it.second!!
        val catalogId = catalog.catalogueId
        val defaultPrice = catalog.catalogueStartingPrice
        val catalogName = catalog.catalogueName ?: itemView.context.resources.getString(R.string.not_available)
        val categoryName = catalog.categoryName ?: itemView.context.resources.getString(R.string.not_available)
        val subCategoryName = catalog.subCategoryName ?: itemView.context.resources.getString(R.string.not_available)
        val masterCategoryName = catalog.masterCategoryName ?: itemView.context.resources.getString(R.string.not_available)
        // A null cancel set counts as not containing the catalog.
        val cancelSet = viewModel.userRepository.getCancelSetPopMargin()

        // With the flag true and the catalog not in the cancel set, the margin dialog opens and a
        // margin-done event with margin 1 is tracked. In every other case the share goes straight
        // through loadCatalogMargin.
        if (showMargin && !(cancelSet?.contains(catalogId) ?: false)) {

          MarginDialog(itemView.context as Activity?, itemView.context, this).showCatalogMarginDialog(catalog, false, R.layout.layout_customer_margin_dialog, defaultPrice, catalog.defaultCatalogueMargin, lifecycle, productId)

          // IMAGE_SEARCH is matched case-insensitively and keeps pageName as the source. Any other
          // page reports the fixed reseller-feed source.
          if (pageName.equals("IMAGE_SEARCH", true)) {
            itemView.context.let { context ->
              EventTracker(context)
                .trackMarginModalDone(pageName, 1, catalog.categoryName
                  ?: context.resources.getString(R.string.not_available), catalog.subCategoryName ?: context.resources.getString(R.string.not_available), catalog.masterCategoryName ?: context
                  .resources.getString(R.string.not_available), catalog.catalogueId, catalog.catalogueName
                  ?: context.resources.getString(R.string.not_available), productId)
            }
          } else
            itemView.context.let { context ->
              EventTracker(context)
                .trackMarginModalDone("REACT_RESELLER_FEED_INSIDE_CATALOG", 1, catalog.categoryName
                  ?: context.resources.getString(R.string.not_available), catalog.subCategoryName ?: context.resources.getString(R.string.not_available), catalog.masterCategoryName ?: context
                  .resources.getString(R.string.not_available), catalog.catalogueId, catalog.catalogueName
                  ?: context.resources.getString(R.string.not_available), productId)
            }
        } else
          loadCatalogMargin(catalog)
      }
    })

    // When the flag is true, the button shows the supplied text on the brc background. Otherwise
    // it returns to the default share-and-earn text and background.
    viewModel.shareWarning.observe(this, Observer { button ->
      itemView.catalog_feed_content_whatsapp_button.apply {
        if (button.first) {
          text = button.second
          background = ContextCompat.getDrawable(context, R.drawable.brc_background_whatsapp_share)
        } else {
          text = context.getString(R.string.CATALOGFEED_shareAndEarnUpperCase)
          background = ContextCompat.getDrawable(context, R.drawable.background_whatsapp_share)
        }
      }
    })
  }

  /**
   * Shares with isCatalogPage false and the catalog's default margin. Both handleShare and the
   * catalog-selected fallback use it.
   */
  fun loadCatalogMargin(catalog: Catalog) {
    viewModel.shareCatalog(catalog.catalogueId.toLong(), catalog.discountPercentage, false, catalog
      .defaultCatalogueMargin, itemView.context)
  }

  override fun bindView(view: View) {
    // The image height ratio is set once when the view is bound, not on each catalog emission.
    view.catalog_feed_image.setHeightRatio(0.562)
  }

  /**
   * Reports a margin-modal cancel. The source is pageName on IMAGE_SEARCH and the fixed
   * reseller-feed name elsewhere.
   */
  override fun onCancel() {
    if (pageName.equals("IMAGE_SEARCH", true)) {
      itemView.context.let { context ->
        val eventProperties = hashMapOf<String, Any>("SOURCE_PAGE_NAME" to pageName)
        // Any exception from sending or logging is passed to AnalyticsErrorReporter and goes no
        // further.
        try {
          val tracker = AnalyticsTracker.getInstance(context)
          tracker.sendEvent("MARGIN_MODAL_CANCEL", tracker.buildProperties(eventProperties), true)
          logAnalyticsEvent(context, Gson().toJson(hashMapOf("eventName" to "MARGIN_MODAL_CANCEL")), Gson().toJson(eventProperties))
        } catch (e: Exception) {
          AnalyticsErrorReporter.logException(e)
        }
      }
    } else {
      itemView.context.let { context ->
        val eventProperties = hashMapOf<String, Any>("SOURCE_PAGE_NAME" to "REACT_RESELLER_FEED_INSIDE_CATALOG")
        try {
          val tracker = AnalyticsTracker.getInstance(context)
          tracker.sendEvent("MARGIN_MODAL_CANCEL", tracker.buildProperties(eventProperties), true)
          logAnalyticsEvent(context, Gson().toJson(hashMapOf("eventName" to "MARGIN_MODAL_CANCEL")), Gson().toJson(eventProperties))
        } catch (e: Exception) {
          AnalyticsErrorReporter.logException(e)
        }
      }
    }
  }

  /**
   * Runs the share with the margin and page flag supplied by the caller instead of the catalog
   * defaults, then tracks margin-done with the same page-source rule as onCancel.
   */
  override fun onPaymentSubmitted(defaultPrice: Int,
                                  catalogId: Long,
                                  productId: String,
                                  discountPercentage: Int,
                                  isCatalogPage: Boolean,
                                  margin: Int,
                                  catalogName: String,
                                  categoryName: String,
                                  subCategoryName: String,
                                  leafCategoryName: String) {
    // Stored first, so later margin dialogs and tracking calls on this holder carry the submitted
    // product id.
    this.productId = productId
    viewModel.shareCatalog(catalogId, discountPercentage, isCatalogPage, margin, itemView.context)
    if (pageName.equals("IMAGE_SEARCH", true)) {
      EventTracker(itemView.context)
        .trackMarginModalDone(pageName, margin, categoryName, subCategoryName, leafCategoryName, catalogId.toString(), catalogName, productId)
    } else
      EventTracker(itemView.context)
        .trackMarginModalDone("REACT_RESELLER_FEED_INSIDE_CATALOG", margin, categoryName, subCategoryName, leafCategoryName, catalogId
          .toString(), catalogName, productId)
  }

  override fun onFeedItemSelected(feedItemListingType: ResellerFeedEntity, position: Int) {
  }

  override fun onOrderPlaced(margin: Int,
                                        discountPercentage: Int,
                                        catalogId: Long,
                                        isCatalogPage: Boolean,
                                        catalogName: String,
                                        categoryName: String,
                                        subCategoryName: String,
                                        leafCategoryName: String,
                                        productId: String) {
  }
}
