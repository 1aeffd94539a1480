/*
 * Handles the taps on one catalog tile, branching on the mode fixed at construction. The download
 * and wishlist taps hide the tooltip and record the click on the holder's view model, which also
 * runs the network work. After the download starts, the share branch builds the share text, copies
 * it and tracks the download. The tooltip and open branches build a property map and send it to
 * both AnalyticsTracker and logAnalyticsEvent. The open branch then starts the screen that matches
 * the catalog.
 */
package unnamed

import android.content.Context
import android.view.View
import app.catalog.feed.ResellerFeedViewHolder
import app.catalog.feed.ShopDataConsumer
import app.catalog.feed.ShareErrorConsumer
import app.factory.logAnalyticsEvent
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.AppUtils
import app.util.EventTracker
import com.google.gson.Gson
import com.o1.dash101.R
import com.o1.shop.ui.product.ProductListActivity
import com.o1.shop.ui.videoCatalogs.VideoCatalogActivity
import com.ixneto.catalogs.Catalog
import io.reactivex.internal.observers.ConsumerSingleObserver
import java.math.BigDecimal

/**
 * Click handler for a catalog tile: [mode] 0 downloads and shares the catalog, 1 updates the wishlist,
 * 2 toggles the credit tooltip and 3 opens the catalog.
 */
class ResellerFeedActionClickListener(@JvmField val mode: Int, @JvmField val holder: Any, @JvmField val catalog: Any) : View.OnClickListener {
    /**
     * Every branch casts holder and catalog to the types it expects, so a listener built with the
     * wrong objects for its mode fails with a ClassCastException on the first click.
     */
    override fun onClick(v: View) {
        // Any mode outside 0 to 3 reaches the else branch and throws a NullPointerException.
        when (mode) {
            0 -> {
                (holder as ResellerFeedViewHolder).itemView.findViewById<View>(R.id.tooltip_container).visibility = View.GONE
                // The click is recorded under the "DOWNLOAD" label, with the holder's catalog name
                // and adapter position, before the download request is made.
                holder.viewModel.recordCatalogClick(catalog as Catalog, "DOWNLOAD", holder.catalogName, holder.adapterPosition)
                with(holder.viewModel) {
                    // The observer is built ahead of time rather than passed as lambdas so the
                    // same instance can be added to the view model's disposables and cancelled
                    // when they are cleared.
                    val downloadObserver = ConsumerSingleObserver(ShopDataConsumer(this), ShareErrorConsumer(this))
                    // The catalog id is widened to Long for the request; results and errors go to
                    // the share consumers on the UI scheduler.
                    catalogsRepository.networkService.getCatalogDownloadImages(catalog.catalogueId.toLong())
                        .observeOn(schedulerProvider.ui())
                        .subscribeOn(schedulerProvider.io())
                        .subscribe(downloadObserver)
                    // Registering the observer ties the download to the view model's lifetime, so
                    // a response that arrives after it is cleared is never delivered.
                    compositeDisposable.add(downloadObserver)
                }
                val context: Context = holder.itemView.context
                // The catalog fields below are read into locals and passed by position to
                // buildCatalogShareText, so their order must match its parameters.
                val catalogName = (catalog as Catalog).catalogueName
                // Only the text before the first Devanagari character is kept, so the copied share
                // text carries just the leading part of the description.
                val catalogDescription = AppUtils.textBeforeDevanagari(catalog.catalogueDescription)
                val numberOfProducts = catalog.numberOfProducts
                // Going through toString() gives the BigDecimal the value's printed form, so 40.5
                // becomes exactly 40.5 instead of a long binary expansion.
                val shippingCharge = BigDecimal(catalog.shippingChargeForGSTCalculation.toString())
                val cod = catalog.cod
                // The COD charge goes through its printed form in the same way as the shipping
                // charge, so both amounts enter the share text with the digits the catalog shows.
                val codCharge = BigDecimal(catalog.codChargeForGSTCalculation.toString())
                val isNonReturnableCategory = catalog.isNonReturnableCategory

                // The tracking id is read before the text is built so the copied text carries it.
                val trackingId = AppUtils.getFirstShareTrackingId(holder.itemView.context)
                // The boolean, empty-string and null arguments are fixed on this path; the
                // catalog's own fields and the tracking id fill the rest.
                val catalogShareText = AppUtils.buildCatalogShareText(context,
                    false, "", catalogName, catalogDescription,
                    numberOfProducts, shippingCharge, cod, codCharge, isNonReturnableCategory,
                    null as List<String>?, false, "", trackingId, catalog.paymentMode)
                // The share text goes to the clipboard while the image download is still running,
                // so it is ready when the share sheet opens.
                AppUtils.copyToClipboard(catalogShareText, holder.itemView.context)
                // The download event is tracked after the share text is copied. Its source is
                // fixed to "CATALOG_TILE" and its feed type to "UNFILTERED_FEED".
                val eventTracker = EventTracker(holder.itemView.context)
                with(catalog) {
                    // Every nullable field falls back to the "not available" string, so the event
                    // always carries a value for each field.
                    eventTracker.trackCatalogDownloaded("CATALOG_TILE", catalogueId, catalogueName
                        ?: context.resources.getString(R.string.not_available), holder.categoryName,
                        holder.subCategoryName, holder.leafCategoryName,
                        context.resources.getString(R.string.not_available),
                        codChargeForGSTCalculation, shippingChargeForGSTCalculation, cod,
                        creditMultiplierCategory, "UNFILTERED_FEED", tag, isVideoCatalogue,
                        discountPercentage.toLong(), holder.shippingLabel, showRealImagesTag,
                        isOutOfStock ?: false, outOfStockDate
                            ?: holder.itemView.context.resources.getString(R.string.not_available),
                        offerValidity ?: holder.itemView.context.resources.getString(R.string.not_available), null,
                        paymentMode
                            ?: holder.itemView.context.resources.getString(R.string.not_available))
                }
            }
            // The wishlist tap records a "WISHLIST" click and hands the catalog to the view
            // model's wishListCatalog, which does the update; this listener does not read its
            // result.
            1 -> {
                (holder as ResellerFeedViewHolder).itemView.findViewById<View>(R.id.tooltip_container).visibility = View.GONE
                holder.viewModel.recordCatalogClick(catalog as Catalog, "WISHLIST", holder.catalogName, holder.adapterPosition)
                holder.viewModel.wishListCatalog(catalog)
            }
            2 -> {
                with(holder as ResellerFeedViewHolder) {
                    with(itemView.findViewById<View>(R.id.tooltip_container)) {
                        // isFiltered here is the holder's flag, and it records whether the tooltip
                        // is shown; each click flips it and the visibility together.
                        visibility = if (isFiltered) {
                            holder.isFiltered = false
                            View.GONE
                        } else {
                            // The outside callback runs only when the tooltip is being opened and
                            // receives the tooltip container, not the clicked view.
                            itemClickListener?.invoke(itemView.findViewById<View>(R.id.tooltip_container))
                            isFiltered = true
                            View.VISIBLE
                        }
                    }
                }
                // The event map is built after the tooltip toggles, so the event is logged on both
                // opening and closing clicks.
                val context: Context = holder.itemView.context
                val map = HashMap<String, Any?>()
                map["ACTION_NAME"] = "CATALOG_MULTIPLIER_LEVEL_TAG"
                map["ACTION_TYPE"] = "CLICK"
                with(catalog as Catalog) {
                    map["CATALOG_ID"] = catalogueId
                    map["CATALOG_NAME"] = catalogueName
                        ?: holder.itemView.context.resources.getString(R.string.not_available)
                    // The page name comes from the holder's category data model, so the same
                    // catalog can log different page names on different tiles.
                    map["PAGE_NAME"] = holder.categoryDataModel.pageName
                    // A missing credit discount is reported as 0 instead of being left out.
                    map["DISCOUNT_AMOUNT_SHOWN"] = creditDiscountAmount ?: 0
                    map["CREDIT_BURN_CATEGORY_NAME"] = creditMultiplierCategory
                }
                // Analytics failures are caught and logged so that they can never block the
                // click's own work.
                try {
                    // The same map is reported twice: once as properties of a tracked event, and
                    // once serialised to JSON with Gson next to a one-entry map that names the
                    // event.
                    val tracker = AnalyticsTracker.getInstance(context)
                    tracker.trackEvent("USER_PERFORMED_ACTION", tracker.toEventProperties(map), true)
                    val eventNameMap = hashMapOf("eventName" to "USER_PERFORMED_ACTION")
                    logAnalyticsEvent(context, Gson().toJson(eventNameMap), Gson().toJson(map))
                } catch (e: Exception) {
                    AnalyticsErrorReporter.reportException(e)
                }
            }
            // Opening a catalog first logs a "USER_CLICKED_VIEW" event with view type
            // "CREDIT_DISCOUNT_TOOL_TIP". Because any analytics exception is caught, the screen
            // still starts.
            3 -> {
                val context: Context = (holder as ResellerFeedViewHolder).itemView.context
                val map = HashMap<String, Any?>()
                map["VIEW_TYPE"] = "CREDIT_DISCOUNT_TOOL_TIP"
                map["CATALOG_ID"] = (catalog as Catalog).catalogueId
                // The store id is read through AppUtils from the row's context, not from the
                // catalog.
                map["STORE_ID"] = AppUtils.getStoreId(holder.itemView.context)
                // As in the tooltip event, a null credit discount is sent as 0.
                map["DISCOUNT_AMOUNT_SHOWN"] = catalog.creditDiscountAmount ?: 0
                try {
                    val tracker = AnalyticsTracker.getInstance(context)
                    tracker.trackEvent("USER_CLICKED_VIEW", tracker.toEventProperties(map), true)
                    val eventNameMap = hashMapOf("eventName" to "USER_CLICKED_VIEW")
                    logAnalyticsEvent(context, Gson().toJson(eventNameMap), Gson().toJson(map))
                } catch (e: Exception) {
                    AnalyticsErrorReporter.reportException(e)
                }
                // Video catalogs open their own screen with the payment mode, which falls back to
                // "not available"; all others open the product list.
                if (catalog.isVideoCatalogue) {
                    // The catalog id is widened to Long for both screens, and calledFrom marks the
                    // tile adapter as the caller.
                    holder.itemView.context.startActivity(
                        VideoCatalogActivity.createIntent(
                            holder.itemView.context,
                            catalog.catalogueId.toLong(),
                            catalog.paymentMode ?: holder.itemView.context.resources.getString(R.string.not_available),
                            calledFrom = "CatalogAdapter"))
                } else {
                    holder.itemView.context.startActivity(
                        ProductListActivity.createIntent(holder.itemView.context, catalog.catalogueId.toLong(), false))
                }
            }
            else -> throw NullPointerException()
        }
    }
}
