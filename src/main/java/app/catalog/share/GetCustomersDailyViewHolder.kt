/*
 * Shows one catalog as a feed card and runs the flow for sharing it. The holder builds its own
 * CatalogShareViewModel in injectComponent and draws the bound Catalog from dataLiveData in
 * bindView. observeViewModel reacts to the model's LiveData. A margin-state answer either opens
 * MarginDialog, with this holder as its FeedCallback, or shares at once. A share result either
 * forwards an error or opens a share screen. When a margin is confirmed in the dialog,
 * onPaymentSubmitted passes it back to shareCatalog.
 */
package app.catalog.share

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.callbacks.FeedCallback
import app.factory.logAnalyticsEvent
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import app.order.dialog.MarginDialog
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.AppPreferences
import app.util.EventTracker
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.o1.dash101.R
import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity
import com.o1.shop.ui.activity.MarketplaceTutorialActivity
import com.o1.shop.ui.product.CustomRatingView
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.catalogProducts.ResellerFeedEntity
import com.ixneto.catalogs.Catalog

class GetCustomersDailyViewHolder(viewType: Int, parent: ViewGroup) :
        BaseViewHolder<Catalog, CatalogShareViewModel>(R.layout.layout_item_get_customers_daily, parent), FeedCallback {

    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        (viewHolderComponent as ScreenComponent).run {
            // Each holder gets a new view model, so its LiveData and subscriptions are not shared
            // with other items.
            viewModel = CatalogShareViewModel(
                    appComponent.schedulerProvider,
                    appComponent.compositeDisposable,
                    createCacheFacade(),
                    appComponent.userRepository,
                    appComponent.networkHelper
            )
            lifecycleRegistry = lifecycleRegistryProvider.get()
        }
    }

    override fun onPaymentSubmitted(position: Int, catalogId: Long, sourceName: String?, discount: Int, isMarginSet: Boolean?, margin: Int, eventSource: String?, reportedPrice: String?, feedId: String?, mpGroupId: String?) {
        // The share runs only when isMarginSet is non-null, and its value becomes isMarginApplied.
        // The tracking event below is sent either way.
        isMarginSet?.run {
            viewModel.shareCatalog(catalogId, discount, this, margin, itemView.context)
        }
        EventTracker(itemView.context).trackMarginModalDone("REACT_RESELLER_FEED", margin, reportedPrice.orEmpty(), feedId.orEmpty(), mpGroupId.orEmpty(), catalogId.toString(), eventSource!!, sourceName!!)

    }

    /**
     * FeedCallback members this card does not use are left empty.
     */
    override fun onFeedItemSelected(discountedCatalogEntity: ResellerFeedEntity, position: Int) {

    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.marginModalState.observe(this, Observer {

            // The first value is the repository's answer on whether the popup is due, and the
            // second is the catalog it applies to.
            it?.run {
                it.first?.run {
                    val catalog = it.second
                    val catalogueStartingPrice = catalog.catalogueStartingPrice
                    val catalogueId = catalog.catalogueId
                    // catalogues for which the margin popup was already dismissed
                    val hashset = viewModel.userRepository.getCancelSetPopMargin()
                    // True when this catalogue id is in the dismissed set. A null set counts as
                    // not dismissed, so the dialog may open.
                    val showMarginDialog = hashset?.contains(catalogueId) ?: false

                    // The dialog opens only when the popup is due and the catalogue was not
                    // dismissed. For example, a due popup for a dismissed id, or any answer of
                    // false, skips the dialog and shares with the catalog's default margin.
                    if (this && !showMarginDialog) {
                        MarginDialog(itemView.context as Activity, itemView.context, this@GetCustomersDailyViewHolder).showCatalogMarginDialog(catalog, false,
                                R.layout.layout_customer_margin_dialog, catalogueStartingPrice,
                                catalog.defaultCatalogueMargin, lifecycle, itemView.context.getString(R.string.not_available))
                        val elementName = "REACT_RESELLER_FEED_OUTSIDE_CATALOG"

                        itemView.context.let {
                            val popupMap = hashMapOf<String, Any>().apply {
                                this["SOURCE_PAGE_NAME"] = elementName
                            }
                            // A failure in analytics is caught and reported, so it cannot break
                            // the dialog that is already shown.
                            try {
                                val analyticsTracker = AnalyticsTracker.getInstance(it)
                                analyticsTracker.sendEvent("MARGIN_MODAL_OPENED", analyticsTracker.buildEventProperties(popupMap), true)
                                logAnalyticsEvent(it, Gson().toJson(hashMapOf("eventName" to "MARGIN_MODAL_OPENED")), Gson().toJson(popupMap))
                            } catch (e: Exception) {
                                AnalyticsErrorReporter.reportException(e)
                            }
                        }
                    } else {
                        shareCatalogWithMargin(catalog)
                    }
                }
            }
        })
        viewModel.shareMessage.observe(this, Observer {
            // Forwards every message, including the empty string posted after a successful share.
            MarginDialog(itemView.context as Activity, itemView.context, this@GetCustomersDailyViewHolder).broadcastShareError(it)
        })

        viewModel.shareData.observe(this, Observer {
            // Clears any earlier error shown through the dialog's broadcast before the share
            // screen opens.
            MarginDialog(itemView.context as Activity, itemView.context, this@GetCustomersDailyViewHolder).broadcastShareError("")
            val sharingDetails = JsonObject()
            // A missing SHARE_TYPE preference is sent as an empty string.
            sharingDetails.addProperty("shareType", AppPreferences.getInstance(itemView.context).preferences.getString("SHARE_TYPE", ""))
            sharingDetails.add("sharingData", it)

            if (itemView.context != null) {
                    // The tutorial screen opens until the DO_NOT_SHOW_MARKETPLACE_TUTORIAL
                    // preference is set. After that, the share intent opens directly with the same
                    // sharing details.
                    if (!AppPreferences.getInstance(itemView.context).preferences.getBoolean("DO_NOT_SHOW_MARKETPLACE_TUTORIAL", false)) {
                        val intent = Intent(itemView.context, MarketplaceTutorialActivity::class.java)
                        intent.putExtra("SHARE_VIA_FB", sharingDetails.toString())
                        intent.putExtra("marketPlaceShare", "GetCustomersDailyItemViewHolder")
                        itemView.context.startActivity(intent)

                    } else {
                        itemView.context.startActivity(ReactFeedActivity.createShareIntent(itemView.context, true, "FACEBOOK_SHARE", sharingDetails.toString(), false, true))
                    }

            }
            // Sent after each successful share, whichever screen was opened.
            LocalBroadcastManager.getInstance(itemView.context).sendBroadcast(Intent("refreshFeedAction"))
        })

    }

    override fun onOrderPlaced(position: Int, orderQuantity: Int, orderId: Long, isSuccessful: Boolean, errorMsg: String?, initialTrackerName: String?, exitPopUpTapped: String?, sessionId: String?, reportedPrice: String?) {

    }

    override fun onCancel() {

    }

    override fun bindView(view: View) {
        // Fields are filled in each time dataLiveData changes, not only when the view is first
        // bound.
        viewModel.dataLiveData.observe(this, Observer {

            val tvProductName = itemView.findViewById<CustomTextView>(R.id.gcd_product_name)
            tvProductName.text = it.catalogueName

            val productPrice = itemView.findViewById<CustomTextView>(R.id.gcd_product_price)
            // A non-zero discount shows catalogueStartingPrice. For example, a discount of 10
            // shows the starting price, while a discount of 0 shows originalPrice.
            val price =
                    if (it.discountPercentage != 0) String.format(itemView.context.getString(R.string.price_value), it.catalogueStartingPrice.toString())
                    else String.format(itemView.context.getString(R.string.price_value), it.originalPrice.toString())
            productPrice.text = price

            Glide.with(itemView)
                    .load(it.catalogueCoverUrl)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(itemView.findViewById<AppCompatImageView>(R.id.img_product_to_share))

            // Only a positive rating is shown. A null or zero rating hides the view with
            // INVISIBLE, which keeps its space in the layout.
            if (it.catalogueRating != null && it.catalogueRating!! > 0) {
                val tvRating = itemView.findViewById<CustomRatingView>(R.id.gcd_product_rating)
                tvRating.setRatingCount(it.catalogueRating!!)
                tvRating.visibility = View.VISIBLE
            } else {
                val tvRating = itemView.findViewById<CustomRatingView>(R.id.gcd_product_rating)
                tvRating.visibility = View.INVISIBLE
            }
        })
    }

    /**
     * Used when the dialog is skipped. It shares with the catalog's own discount and default
     * margin, and isMarginApplied is set to false.
     */
    fun shareCatalogWithMargin(catalog: Catalog) {
        viewModel.shareCatalog(catalog.catalogueId.toLong(), catalog.discountPercentage, false, catalog.defaultCatalogueMargin, itemView.context)
    }
}
