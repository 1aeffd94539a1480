/*
 * Runs the holder's positiveAction, if one is set, and then dismisses the dialog.
 */
package app.order.dialog

import android.view.View
import androidx.appcompat.app.AlertDialog

class DismissOnClickListener(
    private val holder: CommonDialog,
    private val dialog: AlertDialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        holder.positiveAction?.invoke()
        dialog.dismiss()
    }
}
