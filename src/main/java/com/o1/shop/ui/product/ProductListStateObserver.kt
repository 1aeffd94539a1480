/*
 * Reacts to LiveData state for the product list screen. Index 0 applies the catalog-loaded state
 * to the add-to-website button, and 1 toggles the loader. Index 2 handles a share request by
 * either opening the margin dialog or sharing directly. vararg is cast to ProductListActivity in
 * each branch, and any other index throws NullPointerException.
 */
package com.o1.shop.ui.product

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.factory.logAnalyticsEvent
import app.order.dialog.MarginDialog
import app.catalog.feed2.CatalogProductViewModel
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import com.o1.dash101.R
import com.google.gson.Gson

// index selects which activity state this observer reacts to
class ProductListStateObserver<T>(val index: Int, val vararg: Any): Observer<T>{
    override fun onChanged(t: T) {
        when(index) {
            0 -> {
                // The button is made visible first, and isLoaded must be non-null, because the !!
                // below throws otherwise.
                val isLoaded = t as Boolean?
                val activity = vararg as ProductListActivity
                activity.addToWebsiteButton.visibility=View.VISIBLE
                if (isLoaded != null) activity.isCatalogLoaded = isLoaded
                // A true value restyles the button through markAddedToWebsite; false restores the
                // blue-bordered add-to-website look.
                if (isLoaded!!) activity.markAddedToWebsite(activity.addToWebsiteButton)
                else
                {
                    val button = activity.addToWebsiteButton
                    button.text = activity.getString(R.string.CATALOGFEED_addToWebsite)
                    button.setTextColor(ContextCompat.getColor(activity, R.color.bright_blue))
                    button.background = ContextCompat.getDrawable(activity, R.drawable.blue_border_radius_4dp)
                }
            }
            1 -> {
                ((t as Boolean?))?.let { p1: Boolean ->
                    (vararg as ProductListActivity).setLoaderVisible(p1)
                }
            }
            2 -> {
                ((t as Boolean?))?.let { p1: Boolean ->
                    val activity:ProductListActivity = vararg as ProductListActivity
                    activity.catalogProduct?.run {

                        // The entity with the lowest wholesalePrice sets the suggested price,
                        // falling back to fakeShippingPrice when the list is empty; for example,
                        // entities priced 250 and 199 give 199.
                        val cheapestResellerFeedEntity =
                            resellerFeedEntities.minByOrNull { it.wholesalePrice }
                        val basePrice = cheapestResellerFeedEntity?.wholesalePrice?: this.fakeShippingPrice
                        val suggestedSellingPrice = basePrice.toInt()

                    val isWishListed = activity.viewModel.isInWishlist(catalogueId.toString())

                    // A true value for a catalog not in the wishlist opens the margin dialog.
                    // Otherwise, including any false value, the activity shares with the
                    // lowest-margin entity and sharingFlag is posted true.
                    if (p1 && !isWishListed) {
                        val dialog = MarginDialog(activity, activity, activity)
                        val flag = activity.isCatalogLoaded
                        val cheapestProductMarginEntity = resellerFeedEntities.minByOrNull { it.productMarginToShow }
                        // The margin comes from the entity with the smallest productMarginToShow
                        // and defaults to 1 when there are no entities.
                        val margin =cheapestProductMarginEntity?.productMarginToShow?.toInt() ?: 1
                            dialog.showProductMarginDialog(
                                this,false,flag ,suggestedSellingPrice, margin,activity.lifecycle,activity.getString(R.string.not_available)
                            )
                        val properties = HashMap<String, Any>()
                        properties["SOURCE_PAGE_NAME"] = "REACT_RESELLER_FEED_INSIDE_CATALOG"
                        // Analytics failures are reported and swallowed, so they do not undo the
                        // dialog that is already showing.
                        try {
                            val tracker = AnalyticsTracker.getInstance(activity)
                            tracker.sendEvent("MARGIN_MODAL_OPENED", tracker.buildEventProperties(properties), true)
                            val m= hashMapOf("eventName" to "MARGIN_MODAL_OPENED")
                            logAnalyticsEvent(activity, Gson().toJson(m), Gson().toJson(properties))
                        } catch (exception: Exception) {
                            AnalyticsErrorReporter.reportException(exception)
                        }
                        } else
                        {
                            activity.shareWithLowestMarginEntity()
                            (activity.viewModel as CatalogProductViewModel).sharingFlag.postValue(true)
                        }
                        }
                }
            }
            else -> throw NullPointerException()
        }
    }
}
