/*
 * Records an order-now tap in two steps. First a USER_CLICKED_VIEW event carries the page name and
 * the product's returnability; then EventTracker tracks the add-to-cart.
 */
package app.helper

import android.content.Context
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.EventTracker
import com.ixneto.catalogProducts.ResellerFeedEntity

/**
 * Logs the order-now tap on a product of a feed: the clicked view, then the add-to-cart it starts.
 */
class CatalogEventLogger(private val context: Context) {

    fun logOrderNowClicked(resellerFeedEntity: ResellerFeedEntity, source: String, shippingLabel: String) {
        try {
            // CATALOG_RETURNABLE is the negation of isNonReturnableCategory.
            val properties = hashMapOf<String, Any>(
                    "VIEW_NAME" to "ORDER_NOW",
                    "VIEW_TYPE" to "TEXT_VIEWED",
                    "PAGE_NAME" to source,
                    "CATALOG_RETURNABLE" to !resellerFeedEntity.isNonReturnableCategory)
            val tracker = AnalyticsTracker.getInstance(context)
            tracker.sendEvent("USER_CLICKED_VIEW", tracker.buildEventProperties(properties), true)
        } catch (e: Exception) {
            // A failure while building or sending the click event is reported and swallowed, so
            // add-to-cart tracking still runs; errors from trackAddToCart itself are not caught
            // here.
            AnalyticsErrorReporter.reportException(e)
        }
        EventTracker(context).trackAddToCart(resellerFeedEntity, shippingLabel, source)
    }
}
