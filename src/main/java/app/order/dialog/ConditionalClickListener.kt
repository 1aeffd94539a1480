/*
 * On click, runs the supplied callback when useCallback is true, otherwise the holder's
 * negativeAction, and then dismisses the dialog.
 */
package app.order.dialog

import android.view.View
import androidx.appcompat.app.AlertDialog

class ConditionalClickListener(
    private val holder: CommonDialog,
    private val useCallback: Boolean,
    private val callback: (() -> Unit)?,
    private val dialog: AlertDialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        // With useCallback true and a null callback, nothing runs and negativeAction is not used
        // in its place.
        if (useCallback) callback?.invoke()
        else holder.negativeAction?.invoke()

        dialog.dismiss()
    }
}
