/*
 * Dispatches a click by the integer code fixed at construction: retry, open the main feed drawer,
 * or start the search, catalog or cart screen. Codes 1, 2 and 4 log analytics through
 * AnalyticsTracker before acting. Codes 2 and 4 also pass the same properties as Gson JSON to
 * logAnalyticsEvent. Analytics runs inside try blocks that send failures to
 * AnalyticsErrorReporter, so the navigation after each block still happens.
 */
package unnamed

import android.content.Intent
import android.view.View
import android.widget.ImageView
import app.factory.logAnalyticsEvent
import app.garlavo.GarlaVoFragment
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import com.google.gson.Gson
import com.o1.dash101.R
import com.o1.shop.ui.activity.cartdetail.CartDetailActivity
import com.o1.shop.ui.mainFeed.MainFeedActivity
import com.o1.shop.ui.search.SearchActivity
import com.o1.shop.ui.yourCatalogs.YourCatalogActivity

/**
 * Routes clicks for several views of one fragment by type; holder must be a GarlaVoFragment
 * or the cast throws ClassCastException. A type outside 0 to 4 throws NullPointerException.
 */
class GarlaVoClickListener(val type: Int, val holder: Any) : View.OnClickListener {
    /**
     * The branch comes only from type and v is never read, so every view given a listener with the
     * same code takes the same path.
     */
    override fun onClick(v: View?) {
        when (type) {
            0 -> (holder as GarlaVoFragment).retry()
            1 -> {
                val fragment = holder as GarlaVoFragment
                try {
                    // The logged entry name is always that of backArrow, looked up in the
                    // fragment's own view, whichever view was clicked; if requireView throws, the
                    // catch reports it.
                    val viewResourceIdString = fragment.resources.getResourceEntryName(
                        fragment.requireView().findViewById<ImageView>(R.id.backArrow).id
                    )
                    val properties = HashMap<String, Any>()
                    properties["USER_CLICKED_VIEW"] = "USER_CLICKED_VIEW"
                    properties["VIEW_RESOURCE_ID"] = viewResourceIdString
                    properties["VIEW_TYPE"] = "BUTTON"
                    properties["VIEW_HOLDING_PARENT_NAME"] = "SUPPLY_ORDERS_PAGE"
                    val analytics = AnalyticsTracker.getInstance(fragment.activity)
                    analytics.logEvent("USER_CLICKED_VIEW", analytics.buildProperties(properties), true)
                } catch (e: Exception) {
                    // A failure only skips the logging; the drawer still opens afterward, and that
                    // cast throws if the host activity is not a MainFeedActivity.
                    AnalyticsErrorReporter.reportException(e)
                }
                (fragment.activity as MainFeedActivity).openDrawer()
            }
            2 -> {
                val fragment = holder as GarlaVoFragment
                // This runs outside the try, so an exception here leaves onClick instead of being
                // reported.
                AnalyticsTracker.getInstance(fragment.context)
                    .pushSourcePageName("SUPPLY_ORDERS_PAGE")
                val context = fragment.requireView().context
                try {
                    val properties = hashMapOf<String, Any>("SOURCE_PAGE_NAME" to "SHARED_CATALOG_FEED")
                    val analytics = AnalyticsTracker.getInstance(context)
                    analytics.logEvent("REACT_RECORD_SEARCH_ICON_CLICKED", analytics.buildProperties(properties), true)
                    val event = HashMap<String, Any>()
                    event["eventName"] = "REACT_RECORD_SEARCH_ICON_CLICKED"
                    // Sends the event again as two JSON strings,
                    // {"eventName":"REACT_RECORD_SEARCH_ICON_CLICKED"} and
                    // {"SOURCE_PAGE_NAME":"SHARED_CATALOG_FEED"}.
                    logAnalyticsEvent(context, Gson().toJson(event), Gson().toJson(properties))
                } catch (e: Exception) {
                    AnalyticsErrorReporter.reportException(e)
                }
                fragment.startActivity(Intent(fragment.requireView().context, SearchActivity::class.java))
            }
            3 -> {
                val fragment = holder as GarlaVoFragment
                // Passes the fixed arguments 1 and 0L and logs nothing.
                fragment.startActivity(YourCatalogActivity.createIntent(fragment.requireView().context, 1, 0L))
            }
            4 -> {
                val fragment = holder as GarlaVoFragment
                val context = fragment.requireView().context
                // The same value fills both SOURCE and PAGE_NAME; it is read outside the try, so a
                // failure here is not reported.
                val source = AnalyticsErrorReporter.action
                val properties = HashMap<String, Any>()
                properties["SOURCE"] = source
                properties["PAGE_NAME"] = source
                try {
                    val analytics = AnalyticsTracker.getInstance(context)
                    analytics.logEvent("REACT_RECORD_CART_ICON_PRESSED", analytics.buildProperties(properties), true)
                    val event = hashMapOf<String, Any>("eventName" to "REACT_RECORD_CART_ICON_PRESSED")
                    logAnalyticsEvent(context, Gson().toJson(event), Gson().toJson(properties))
                } catch (e: Exception) {
                    AnalyticsErrorReporter.reportException(e)
                }
                // Runs after the try, so the cart screen opens whether or not the analytics calls
                // succeeded.
                fragment.startActivity(Intent(fragment.requireView().context, CartDetailActivity::class.java))
            }
            else -> throw NullPointerException()
        }
    }
}
