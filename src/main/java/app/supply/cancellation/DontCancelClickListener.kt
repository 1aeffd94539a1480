/*
 * Handles the don't-cancel tap: logs a USER_PERFORMED_ACTION event both through the tracker and
 * through logAnalyticsEvent, then dismisses the given dialog.
 */
package app.supply.cancellation

import android.app.Dialog
import android.view.View
import app.factory.logAnalyticsEvent
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import com.o1.shop.ui.garlaVo.suborderDetails.SupplySuborderDetailsMainActivity
import com.google.gson.Gson

class DontCancelClickListener(val activity: SupplySuborderDetailsMainActivity,
                              private val dialog : Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        val values = HashMap<String, Any>()
        values["ACTION_NAME"] = "DON'T CANCEL"

        // Any analytics exception is reported and swallowed, so the dialog still closes.
        try {
            val tracker = AnalyticsTracker.getInstance(activity)
            tracker.sendEvent("USER_PERFORMED_ACTION", tracker.buildEventProperties(values), true)

            // logAnalyticsEvent takes the event name and the values as two separate JSON strings.
            val eventProperties =
                    hashMapOf("eventName" to "USER_PERFORMED_ACTION")
            logAnalyticsEvent(activity, Gson().toJson(eventProperties), Gson().toJson(values))
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }

        this.dialog.dismiss()
    }
}
