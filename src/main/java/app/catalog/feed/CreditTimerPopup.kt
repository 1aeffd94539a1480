/*
 * Handles gestures on the credit-expiry popup: a tap slides the popup down, logs a click event,
 * opens DorraLioActivity and hides the anchor view, while a left or right swipe dismisses the
 * slider with the matching slide animation.
 */
package app.catalog.feed

import android.content.Context
import android.view.View
import app.ui.snackbar.SwipeGestureListener
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import com.o1.dash101.R
import com.o1.shop.ui.dorralio.DorraLioActivity
import com.ixneto.wallet.ExpiringCredits

internal class CreditTimerPopup(
    private val anchorView: View,
    context: Context,
    private val fragment: PopularCatalogFeedFragment,
    credits: ExpiringCredits
) : SwipeGestureListener(context) {

    override fun onSingleTap() {
        fragment.animateCreditTimerPopup(R.anim.credit_popup_slide_down)
        val view = fragment.requireView().findViewById<View>(R.id.layout_credit_timer_popup)
        // Analytics errors, such as a missing view or an id with no resource name, are reported
        // and do not stop the navigation below.
        try {
            val viewIdName = context.resources.getResourceEntryName(view.id)
            val propertyList = HashMap<String, Any>().apply {
                this["NAVIGATE_TO_SHOP101_CREDITS"] = "NAVIGATE_TO_SHOP101_CREDITS"
                this["PAGE_NAME"] = "REACT_RESELLER_FEED"
                this["VIEW_RESOURCE_ID"] = viewIdName
                this["VIEW_TYPE"] = "EXPIRY_CREDIT_SLIDER"
            }
            val tracker = AnalyticsTracker.getInstance(context)
            tracker.sendEvent("USER_CLICKED_VIEW", tracker.buildEventProperties(propertyList), true)
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
        // fragment.view!! throws if the fragment has no view at this point.
        fragment.startActivity(DorraLioActivity.createIntent(fragment.view!!.context))
        anchorView.visibility = View.GONE
    }

    override fun onSwipeLeft() {
        fragment.dismissCreditSlider(R.anim.slide_to_left)
    }

    override fun onSwipeRight() {
        fragment.dismissCreditSlider(R.anim.slide_to_right)
    }
}
