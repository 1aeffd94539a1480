/*
 * Dispatches toolbar clicks for the collections screen: type 0 opens the catalog screen, 1 opens
 * the cart, 2 opens search, and 3 opens the main feed's navigation drawer. Before navigating, the
 * cart and search branches log an analytics event twice. The first log goes through
 * AnalyticsTracker.logEvent with built properties, and the second goes through logAnalyticsEvent
 * as two Gson JSON strings. Any exception from either log is reported rather than thrown. Branch 3
 * also needs the fragment's host activity to be a MainFeedActivity, or the cast fails.
 */
package unnamed

import android.content.Intent
import android.view.View
import app.collections.CollectionsFragment
import app.factory.logAnalyticsEvent
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import com.google.gson.Gson
import com.o1.shop.ui.activity.cartdetail.CartDetailActivity
import com.o1.shop.ui.mainFeed.MainFeedActivity
import com.o1.shop.ui.search.SearchActivity
import com.o1.shop.ui.yourCatalogs.YourCatalogActivity

/**
 * Both arguments are untyped: context must be a View and holder a CollectionsFragment, or the
 * casts throw. A type outside 0 to 3 throws NullPointerException.
 */
class CollectionsToolbarClickListener(val type: Int, val context: Any, val holder: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            // Screen tracking runs before navigation in every branch except 3.
            0 -> {
                (holder as CollectionsFragment).trackScreen()
                (holder as CollectionsFragment).activity!!.startActivity(
                    YourCatalogActivity.createIntent((context as View).context, 1, 0L))
            }
            1 -> {
                (holder as CollectionsFragment).trackScreen()
                // Contexts come from the clicked view here, but from the fragment's view in branch
                // 2; both must be attached.
                val viewContext = (context as View).context
                // AnalyticsErrorReporter.action is read once and stored under both SOURCE and
                // PAGE_NAME, so the event carries the same value twice.
                val source = AnalyticsErrorReporter.action
                val properties = HashMap<String, Any>()
                properties["SOURCE"] = source
                properties["PAGE_NAME"] = source
                try {
                    val analytics = AnalyticsTracker.getInstance(viewContext)
                    // If logEvent throws, the JSON log below is skipped, so the two logs are not
                    // all-or-nothing.
                    analytics.logEvent("REACT_RECORD_CART_ICON_PRESSED", analytics.buildProperties(properties), true)
                    val event = hashMapOf<String, Any>("eventName" to "REACT_RECORD_CART_ICON_PRESSED")
                    logAnalyticsEvent(viewContext, Gson().toJson(event), Gson().toJson(properties))
                } catch (e: Exception) {
                    // Logging errors are swallowed so the cart screen still opens.
                    AnalyticsErrorReporter.reportException(e)
                }
                (holder as CollectionsFragment).startActivity(
                    Intent((context as View).context, CartDetailActivity::class.java)
                )
            }
            2 -> {
                (holder as CollectionsFragment).trackScreen()
                // view!! throws if the fragment has no view when the click arrives.
                val fragmentContext = (holder as CollectionsFragment).view!!.context
                try {
                    // Unlike branch 1, this event sends a fixed SOURCE_PAGE_NAME of
                    // COLLECTION_FEED and no PAGE_NAME key.
                    val properties = hashMapOf<String, Any>("SOURCE_PAGE_NAME" to "COLLECTION_FEED")
                    val analytics = AnalyticsTracker.getInstance(fragmentContext)
                    analytics.logEvent("REACT_RECORD_SEARCH_ICON_CLICKED", analytics.buildProperties(properties), true)
                    val event = HashMap<String, Any>()
                    event["eventName"] = "REACT_RECORD_SEARCH_ICON_CLICKED"
                    logAnalyticsEvent(fragmentContext, Gson().toJson(event), Gson().toJson(properties))
                } catch (e: Exception) {
                    AnalyticsErrorReporter.reportException(e)
                }
                (holder as CollectionsFragment).startActivity(
                    Intent((context as View).context, SearchActivity::class.java))
            }
            3 -> {
                ((holder as CollectionsFragment).activity as MainFeedActivity).openDrawer()
                // The source real estate is popped and then the whole source page stack is
                // cleared, so nothing from this feed carries over once the drawer opens.
                AnalyticsTracker.getInstance((context as View).context).popSourceRealEstate()
                AnalyticsTracker.getInstance((context as View).context).resetSourcePageStack()
            }
            else -> throw NullPointerException()
        }
    }
}
