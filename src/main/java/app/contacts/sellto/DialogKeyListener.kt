/*
 * Key listener that cancels the fragment's pending share when back is pressed.
 */
package app.contacts.sellto

import android.content.DialogInterface
import android.view.KeyEvent

class DialogKeyListener(private val fragment: SellContactsRecommendationFragment) :
    DialogInterface.OnKeyListener {

    override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, keyEvent: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fragment.sharePending = false
            fragment.progressDialog?.dismiss()
            // A null token removes every queued callback, including a WhatsAppShareRunnable posted
            // by ShareImageTarget.
            fragment.handler.removeCallbacksAndMessages(null)
        }
        // Every key counts as handled.
        return true
    }
}
