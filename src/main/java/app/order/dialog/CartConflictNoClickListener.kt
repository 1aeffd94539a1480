/*
 * Handles the NO button: records USER_PERFORMED_ACTION with action NO, then dismisses the dialog
 * without invoking any callback.
 */
package app.order.dialog

import android.app.Dialog
import android.view.View

class CartConflictNoClickListener(
    private val conflictDialog: CartConflictDialog,
    private val dialog: Dialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        conflictDialog.trackDialogAction("USER_PERFORMED_ACTION", "NO", conflictDialog.mContext)
        dialog.dismiss()
    }
}
