/*
 * A dialog base that reports user actions to analytics: its click listeners call
 * trackDialogAction, and ActionCallback lets a caller react to a confirmed action.
 */
package app.order.dialog

import android.app.Dialog
import android.content.Context
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker

class CartConflictDialog(val mContext: Context) : Dialog(mContext) {
    fun trackDialogAction(event: String, actionTaken: String, context: Context) {
        try {
            val props = HashMap<String, Any>()
            props["DIALOG_NAME"] = "CART_CONFLICT"
            // An empty actionTaken is left out of the properties, so only DIALOG_NAME is sent.
            if (actionTaken != "") props["ACTION_TAKEN"] = actionTaken

            val tracker = AnalyticsTracker.getInstance(context)
            tracker.sendEvent(event, tracker.buildEventProperties(props), true)
        }catch (e: Exception){
            AnalyticsErrorReporter.reportException(e)
        }
    }

    interface ActionCallback {
        fun onAction()
    }
}
