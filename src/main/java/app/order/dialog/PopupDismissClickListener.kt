/*
 * Handles the dismiss button of ExitConfirmDialog: sends USER_ACTION_TAKEN, with flags marking the
 * popup as dismissed and not clicked and the app as not exited, to both the analytics tracker and
 * logAnalyticsEvent, then dismisses the dialog.
 */
package app.order.dialog

import android.view.View
import app.factory.logAnalyticsEvent
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import com.google.gson.Gson

class PopupDismissClickListener(
    private val exitDialog: ExitConfirmDialog
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val mContext = exitDialog.mContext
        val properties: MutableMap<String, Any> = hashMapOf(
            "VIEW_TYPE" to "BUTTON",
            "APP_EXITED" to false,
            "POPUP_CLICKED" to false,
            "POPUP_DISMISSED" to true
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
        // Dismissal sits outside the try, so it runs even when tracking fails.
        exitDialog.dismiss()
    }
}
