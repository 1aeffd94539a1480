/*
 * Sends navigation bar taps on the product collection screen to the cart, to search, or back. The
 * bar view's context is used for the intents and for tracking, and the fragment starts the
 * activities. Only the cart tap is tracked, through AnalyticsTracker.sendEvent, and any failure
 * there is reported through AnalyticsErrorReporter.
 */
package unnamed

import android.content.Intent
import android.view.View
import app.productcollection.ProductCollectionFragment
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import com.o1.shop.ui.activity.cartdetail.CartDetailActivity
import com.o1.shop.ui.search.SearchActivity

/**
 * Navigation bar of the product collection screen; clickType is a ProductCollectionFragment.ClickType
 * value: 0 or 3 goes back, 1 opens the cart, 2 opens search. view is the navigation bar the
 * button sits in.
 */
class NavigationBarClickListener(
    private val clickType: Int,
    private val view: View,
    private val fragment: ProductCollectionFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val context = view.context
        when (clickType) {
            ProductCollectionFragment.ClickType.CART_BUTTON -> {
                // A failing analytics call must not stop the cart from opening.
                try {
                    val properties = hashMapOf<String, Any?>("SOURCE" to AnalyticsErrorReporter.action,
                            "PAGE_NAME" to AnalyticsErrorReporter.action)
                    val tracker = AnalyticsTracker.getInstance(context)
                    tracker.sendEvent("REACT_RECORD_CART_ICON_PRESSED", tracker.buildEventProperties(properties), true)
                } catch (e: Exception) {
                    AnalyticsErrorReporter.reportException(e)
                }
                fragment.startActivity(Intent(context, CartDetailActivity::class.java))
            }
            ProductCollectionFragment.ClickType.SEARCH_BUTTON ->
                fragment.startActivity(Intent(context, SearchActivity::class.java))
            else -> fragment.activity?.onBackPressed()
        }
    }
}
