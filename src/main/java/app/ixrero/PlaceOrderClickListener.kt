/*
 * Runs when the user confirms a shipment on the review screen. It shows the progress overlay with
 * a placing-order text, logs a CONFIRM click to CleverTap, and sends the pickup request for the
 * screen's orderId and the given PickupOrder. PickupRequestCallback then handles the reply,
 * including hiding the progress bar on error.
 */
package app.ixrero

import android.util.Log
import android.view.View
import app.inventory.widgets.show
import app.util.AppUtils
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform
import com.google.android.material.textview.MaterialTextView
import com.o1.dash101.R
import com.o1.shop.ui.ixreRo.IxreRoReviewShipment
import com.melvevia.client.AppClient
import com.ixneto.orders.PickupOrder
import java.util.HashMap

class PlaceOrderClickListener(private val shipment: IxreRoReviewShipment, private val order: PickupOrder) : View.OnClickListener {

    override fun onClick(view: View?) {
        // A missing progress view is skipped by the safe call, so show runs only when the view
        // exists.
        var progress: View? = shipment.findViewById(R.id.direct_ship_review_progress_bar)
        progress?.show()
        // The progress text view must exist in the current layout, because the !! throws when
        // findViewById returns null.
        val text = shipment.findViewById<MaterialTextView>(R.id.global_progress_text)!!
        text.text = shipment.getString(R.string.string_placing_order)
        val pickupOrderId = shipment.orderId
        val pickupOrderData = order
        val map = HashMap<String, Any>()
        map["PAGE_NAME"] = "SHIPMENT_REVIEW"
        map["VIEW_TEXT"] = "CONFIRM"

        if (AppAnalyticsManager.instance == null) {
            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file")
        }
        val manager = AppAnalyticsManager.instance!!
        val event = AnalyticsEvent("USER_CLICKED_VIEW")
        event.eventProperties = map
        event.addPlatform(Platform.CLEVER_TAP)
        manager.logEvent(event)

        // The same PickupOrder goes to the callback so that its pickup date can reach the success
        // screen.
        val apiCallback = PickupRequestCallback(shipment, pickupOrderData)
        AppClient.createPickUp(AppUtils.getAuthToken(shipment), pickupOrderId, pickupOrderData, true, apiCallback)
    }
}
