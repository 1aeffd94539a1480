/*
 * Closes the share progress dialog when Back is pressed and ends the share in progress.
 */
package app.welrorel.ui

import android.content.DialogInterface
import android.view.KeyEvent

class DismissOnBackListener(val fragment: WelroRelFragment) : DialogInterface.OnKeyListener {
    override fun onKey(
        dialogInterface: DialogInterface?, keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fragment.apply {
                shareInProgress = false
                dialog?.dismiss()
                // Removing all pending callbacks cancels a delayed ShareImagesTask, so sharing
                // does not start after the user backs out.
                handler.removeCallbacksAndMessages(null)
            }
        }
        // Returns true for every key, so the dialog consumes all key events, not just Back.
        return true
    }

}
