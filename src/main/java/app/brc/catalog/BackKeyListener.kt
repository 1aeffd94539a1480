/*
 * Consumes every key event for the dialog; on Back it stops sharing, dismisses the progress dialog
 * and removes all pending handler callbacks, including a queued share.
 */
package app.brc.catalog

import android.content.DialogInterface
import android.view.KeyEvent
import com.o1.shop.ui.buildRegularCustomer.BuildRegularCustomerActivity

class BackKeyListener(
        private val activity: BuildRegularCustomerActivity
) : DialogInterface.OnKeyListener {
    override fun onKey(dialogInterface: DialogInterface?, i: Int, keyEvent: KeyEvent?): Boolean {
        if (i == KeyEvent.KEYCODE_BACK) {
            activity.isSharing = false
            activity.progressDialog?.dismiss()
            activity.handler.removeCallbacksAndMessages(null)
        }
        // Returning true marks every key as handled.
        return true
    }
}
