/*
 * On a tap, records SEARCH_FEED as the source, sends a VIEW_FULL_CATALOG event carrying the
 * catalog id, and opens ProductListActivity for the entity's catalog.
 */
package app.catalog.feed2

import app.factory.logAnalyticsEvent
import android.view.View
import app.core.bundle.UiUtils
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import com.o1.shop.ui.product.ProductListActivity
import com.ixneto.catalogProducts.ResellerFeedEntity
import com.google.gson.Gson

class ViewCatalogClickListener(val holder: FeedFooterViewHolder, val entity: ResellerFeedEntity) : View.OnClickListener {
    override fun onClick(v: View) {
        AnalyticsTracker.getInstance(holder.itemView.context).pushSourceRealEstate("SEARCH_FEED")
        val ctx = holder.itemView.context
        val catalogId = entity.catalogueId.toString()
        val props = HashMap<String, Any>()
        props["CATALOG_ID"] = catalogId

        // The tracker event and the JSON logging both sit inside the try, so any exception is
        // reported and the catalog still opens.
        try {
            val tracker = AnalyticsTracker.getInstance(ctx)
            tracker.sendEvent("VIEW_FULL_CATALOG", tracker.buildEventProperties(props), true)

            val eventNameMap = hashMapOf(Pair("eventName", "VIEW_FULL_CATALOG"))
            // Gson serialises the event name and the properties separately, for example
            // {"eventName":"VIEW_FULL_CATALOG"}.
            logAnalyticsEvent(ctx, Gson().toJson(eventNameMap), Gson().toJson(props))
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }

        // Navigation runs only when the clicked view has a context, and it passes the id as stored
        // rather than as the string used for analytics.
        v.context?.let {
            it.startActivity(ProductListActivity.CatalogIntentFactory.createIntent(v.context!!, entity.catalogueId, false))
        }
    }

}
