/*
 * Handles the YES button: records USER_PERFORMED_ACTION with action YES, runs the caller's
 * ActionCallback, and only then dismisses the dialog.
 */
package app.order.dialog

import android.app.Dialog
import android.view.View

class CartConflictYesClickListener(
    private val conflictDialog: CartConflictDialog,
    private val callback: CartConflictDialog.ActionCallback,
    private val dialog: Dialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        conflictDialog.trackDialogAction("USER_PERFORMED_ACTION", "YES", conflictDialog.mContext)
        callback.onAction()
        dialog.dismiss()
    }
}
