/*
 * Handles a tap on ExitConfirmDialog's image: logs USER_ACTION_TAKEN with POPUP_CLICKED true
 * through the tracker and logAnalyticsEvent, then hands the click to the supplied
 * DialogInterface.OnClickListener.
 */
package app.order.dialog

import android.content.DialogInterface
import android.view.View
import app.factory.logAnalyticsEvent
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import com.google.gson.Gson

class PopupImageClickListener(
    private val popup: ExitConfirmDialog,
    private val clickListener: DialogInterface.OnClickListener
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val mContext = popup.mContext
        val properties: MutableMap<String, Any> = hashMapOf(
            "VIEW_TYPE" to "IMAGE",
            "APP_EXITED" to false,
            "POPUP_CLICKED" to true,
            "POPUP_DISMISSED" to false
        )
        try {
            val tracker = AnalyticsTracker.getInstance(mContext)
            val eventProperties = tracker.buildEventProperties(properties)
            tracker.sendEvent("USER_ACTION_TAKEN", eventProperties, true)
            val apxEvent = Gson().toJson(hashMapOf("eventName" to "USER_ACTION_TAKEN"))
            logAnalyticsEvent(
                mContext,
                apxEvent,
                Gson().toJson(properties)
            )
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
        // The popup itself is passed as the DialogInterface, with which set to 0. This listener
        // never dismisses it, so the receiver decides what happens next, and the receiver runs
        // even if tracking failed.
        clickListener.onClick(popup, 0)
    }
}
