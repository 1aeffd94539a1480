/*
 * Routes toolbar clicks for two catalog feeds through one listener. A PopularCatalogFeedFragment
 * is checked first and only launches an activity, so the analytics branches never run for it. Any
 * other fragment is cast to SharedCatalogFeedFragment. There the cart case logs the screen and a
 * cart-icon event before starting CartDetailActivity. The drawer case logs a click on the
 * back-arrow view, opens the MainFeedActivity drawer, then pops a source entry from
 * AnalyticsTracker.
 */
package unnamed

import android.content.Intent
import android.view.View
import android.widget.ImageView
import app.catalog.shared.SharedCatalogFeedFragment
import app.factory.logAnalyticsEvent
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import com.google.gson.Gson
import com.o1.dash101.R
import com.o1.shop.ui.activity.cartdetail.CartDetailActivity
import com.o1.shop.ui.mainFeed.MainFeedActivity

/**
 * Toolbar clicks of the shared catalog feed: [mode] 0 opens the cart, 1 opens the drawer. On the popular feed
 * (PopularCatalogFeedFragment) 0 opens the wishlist, 1 the cart, 2 and 3 the search.
 */
class ToolbarClickListener(@JvmField val mode: Int, @JvmField val view: Any, @JvmField val fragment: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        // The is check smart-casts fragment so startActivity needs no cast, and the early return
        // keeps the shared-feed branches from running.
        if (fragment is app.catalog.feed.PopularCatalogFeedFragment) {
            val context = v.context
            fragment.startActivity(when (mode) {
                0 -> app.collections.WishListActivityIntent(context, true)
                1 -> Intent(context, CartDetailActivity::class.java)
                else -> com.o1.shop.ui.search.SearchActivity.newIntent(context, null)
            })
            return
        }
        when (mode) {
            0 -> {
                SharedCatalogFeedFragment.logSharedFeedScreen(fragment as SharedCatalogFeedFragment)
                val context = (view as View).context
                // SOURCE and PAGE_NAME both take the current value of
                // AnalyticsErrorReporter.action, read before the try.
                val source: String = AnalyticsErrorReporter.action
                val sendEventMap = HashMap<String, Any>()
                sendEventMap["SOURCE"] = source
                sendEventMap["PAGE_NAME"] = source
                try {
                    val tracker = AnalyticsTracker.getInstance(context)
                    tracker.trackEvent("REACT_RECORD_CART_ICON_PRESSED", tracker.toEventProperties(sendEventMap), true)
                    val eventNameMap = hashMapOf("eventName" to "REACT_RECORD_CART_ICON_PRESSED")
                    logAnalyticsEvent(context, Gson().toJson(eventNameMap), Gson().toJson(sendEventMap))
                } catch (e: Exception) {
                    AnalyticsErrorReporter.reportException(e)
                }
                // Runs after the try, so the cart opens even when tracking throws.
                fragment.startActivity(Intent(view.context, CartDetailActivity::class.java))
            }
            1 -> {
                with(fragment as SharedCatalogFeedFragment) {
                    try {
                        // The entry name comes from the backArrow view's id; a missing view or id
                        // throws inside the try and only skips the event.
                        val resourceName = resources.getResourceEntryName(
                            requireView().findViewById<ImageView>(R.id.backArrow).id)
                        val map = HashMap<String, Any>()
                        map["USER_CLICKED_VIEW"] = "USER_CLICKED_VIEW"
                        map["VIEW_RESOURCE_ID"] = resourceName
                        map["VIEW_TYPE"] = "BUTTON"
                        map["VIEW_HOLDING_PARENT_NAME"] = "SHARED_CATALOG_FEED"
                        val tracker = AnalyticsTracker.getInstance(activity)
                        tracker.trackEvent("USER_CLICKED_VIEW", tracker.toEventProperties(map), true)
                    } catch (e: Exception) {
                        AnalyticsErrorReporter.reportException(e)
                    }
                }
                (fragment.activity as MainFeedActivity).openDrawer()
                // Runs after openDrawer, so it is skipped if the activity cast throws.
                AnalyticsTracker.getInstance((view as View).context).popSourceRealEstate()
            }
            else -> throw NullPointerException()
        }
    }
}
