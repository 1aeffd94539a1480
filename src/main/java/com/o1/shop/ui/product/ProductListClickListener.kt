/*
 * Routes each click on the product list screen to one action chosen by an integer type. The
 * actions are opening the catalogs, cart, wholesaler or leaf category screens, reporting a share
 * tap, or scrolling to one of four sections. Cases 2 and 3 read the reseller feed entities of the
 * activity's loaded catalog product and use only the first one. Case 3 copies the product's
 * wishlist state into the activity, where case 4 later reads it.
 */
package com.o1.shop.ui.product

import android.view.View
import com.o1.dash101.R
import com.o1.shop.ui.activity.WholesalerFeedActivity
import com.o1.shop.ui.activity.cartdetail.CartDetailActivity
import com.o1.shop.ui.leafCategoryFilter.LeafFeedActivity
import com.o1.shop.ui.yourCatalogs.YourCatalogActivity
import app.factory.logAnalyticsEvent
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.AppPreferences
import app.util.EventTracker
import com.google.gson.Gson

/**
 * Handles the click actions of the product list screen; [type] selects the action.
 */
class ProductListClickListener(private val type: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            // Passes the fixed value 1 and the activity's catalogId to the catalogs screen.
            0 -> (target as ProductListActivity).startActivity(YourCatalogActivity.createIntent(target, 1, target.catalogId))
            1 -> {
                val activity = target as ProductListActivity
                // The current analytics action serves as both the SOURCE and the PAGE_NAME
                // property of the cart event.
                val source = AnalyticsErrorReporter.action
                val eventProperties = HashMap<String, Any>()
                eventProperties["SOURCE"] = source
                eventProperties["PAGE_NAME"] = source
                // Tracking errors are caught and reported, so the cart screen still opens when
                // analytics fails.
                try {
                    val analyticsTracker = AnalyticsTracker.getInstance(activity)
                    analyticsTracker.trackEvent("REACT_RECORD_CART_ICON_PRESSED", analyticsTracker.buildEventProperties(eventProperties), true)
                    val eventName = hashMapOf("eventName" to "REACT_RECORD_CART_ICON_PRESSED")
                    logAnalyticsEvent(activity, Gson().toJson(eventName), Gson().toJson(eventProperties))
                } catch (e: Exception) {
                    AnalyticsErrorReporter.reportException(e)
                }
                activity.startActivity(CartDetailActivity.createIntent(activity))
            }
            2 -> (target as ProductListActivity).let ln@{
                val catalogProduct = target.catalogProduct
                // With no catalog product loaded, or no reseller feed entity in it, the click does
                // nothing.
                if (catalogProduct == null || catalogProduct.resellerFeedEntities.isNullOrEmpty()) {
                    return@ln
                }
                // The wholesaler feed opens for the store of the first reseller feed entity.
                target.startActivity(WholesalerFeedActivity.newIntent(catalogProduct.resellerFeedEntities[0].storeDisplayName, catalogProduct.resellerFeedEntities[0].storeId, target))
            }
            3 -> {

                // The IS_L3 flag and the EXPLORE_CATEGORY real estate are set even when no catalog
                // product or reseller feed entity is loaded and no screen opens.
                AppPreferences.getInstance(target as ProductListActivity).preferences.edit().putBoolean("IS_L3", true).apply()
                AnalyticsTracker.getInstance(target).pushSourceRealEstate("EXPLORE_CATEGORY")
                // Opens the leaf feed only when a catalog product with at least one reseller feed
                // entity is loaded.
                target.catalogProduct?.takeIf { !it.resellerFeedEntities.isNullOrEmpty() }?.let { catalogProduct ->
                    target.startActivity(LeafFeedActivity.newIntent(target, catalogProduct.resellerFeedEntities[0].categoryId
                            ?: 0L, catalogProduct.resellerFeedEntities[0].subCategoryId
                            ?: 0L, "${catalogProduct.resellerFeedEntities[0].categoryName}", "${catalogProduct.resellerFeedEntities[0].subCategoryName}", catalogProduct.resellerFeedEntities[0].masterProductCategoryId))
                    // isWishlisted is refreshed only when the leaf feed opens, and case 4 later
                    // passes that stored value to shareIconTapped.
                    target.isWishlisted = catalogProduct.addedToWishlist
                }
            }
            4 -> {
                (target as ProductListActivity).isPageTracked = true
                target.catalogProduct?.let { catalogProduct ->
                        target.viewModel.shareIconTapped(target.isWishlisted)

                        EventTracker(target).trackProductShared(catalogProduct, "PRODUCT_LIST", "WISH_LIST", "CATALOG_FEED", false, "UNFILTERED_FEED", target.tag, target.resources.getString(R.string.not_available))
                }
            }
            // Cases 5 to 8 scroll to sections 0 through 3. The first uses a 0f offset and the rest
            // use the activity's stored menu scroll positions.
            5 -> (target as ProductListActivity).scrollToSectionOffset(0, 0f)
            6 -> (target as ProductListActivity).scrollToSectionOffset(1, target.menuScrollStartY)
            7 -> (target as ProductListActivity).scrollToSectionOffset(2, target.menuScrollMidY)
            8 -> (target as ProductListActivity).scrollToSectionOffset(3, target.menuScrollLastY)
            else -> throw NullPointerException()
        }
    }
}
