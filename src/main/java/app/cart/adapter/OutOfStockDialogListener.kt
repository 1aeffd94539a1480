/*
 * Handles the out-of-stock popup's review button. It dismisses the popup, scrolls the cart to the
 * first out-of-stock item and records the click to analytics.
 */
package app.cart.adapter

import android.app.AlertDialog
import android.view.View
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.factory.logAnalyticsEvent
import com.google.gson.Gson
import com.o1.shop.ui.activity.cartdetail.CartDetailActivity

class OutOfStockDialogListener(private val activity: CartDetailActivity, private val dialog: AlertDialog) : View.OnClickListener {

    override fun onClick(v: View) {

        dialog.dismiss()
        // Posted to the recycler view so the scroll runs later from the message queue rather than
        // inside this click.
        activity.cartDetailRecyclerView.post(ScrollToOutOfStockRunnable(activity))
        val properties = hashMapOf("ACTION_NAME" to "REVIEW NOW",
                "ACTION_TYPE" to "CLICK", "ACTION_ITEM_TYPE" to "OUT OF STOCK POPUP BUTTON")

        // Analytics failures are reported and swallowed so the click still completes.
        try {
            AnalyticsTracker.getInstance(activity).let {
                it.sendEvent("USER_PERFORMED_ACTION", it.buildEventProperties(properties), true)
            }
            logAnalyticsEvent(activity, Gson().toJson(hashMapOf("eventName" to "USER_PERFORMED_ACTION")), Gson().toJson(properties))
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }
}
