/*
 * Closes an ImagePopupDialog from its cross: runs the dismiss callback, dismisses the dialog, then
 * logs a DISMISS_PDD_POPUP_SCREEN event naming the cross view's resource entry and the popup's
 * class name.
 */
package app.order.dialog

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker

class PopupCrossClickListener(
    private val popupDialog: ImagePopupDialog,
    private val dismissCallback: ImagePopupDialog.DismissCallback,
    private val dialog: Dialog,
    private val crossButton: ImageView
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The callback and dismissal come before tracking, so an analytics failure cannot keep the
        // popup open.
        dismissCallback.onAction()
        dialog.dismiss()

        val mContext = popupDialog.mContext
        val className = popupDialog.mClassName
        val view = crossButton

        try {
            // getResourceEntryName throws Resources.NotFoundException for a view whose id is not a
            // resource, such as NO_ID; the catch reports it and the event is skipped.
            val viewId = mContext.resources.getResourceEntryName(view.id)
            val properties = java.util.HashMap<String, Any>()
            properties["DISMISS_PDD_POPUP_SCREEN"] = "DISMISS_PDD_POPUP_SCREEN"
            properties["VIEW_RESOURCE_ID"] = viewId
            properties["VIEW_TYPE"] = "IMAGE_VIEW"
            properties["VIEW_HOLDING_PARENT_NAME"] = className
            val tracker = AnalyticsTracker.getInstance(mContext)
            val eventProperties = tracker.buildEventProperties(properties)
            tracker.sendEvent("DISMISS_PDD_POPUP_SCREEN", eventProperties, true)
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }
}
