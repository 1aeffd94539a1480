/*
 * On the back key, clears the activity's WhatsApp-return flag, dismisses its progress dialog and
 * drops every pending message on its handler, including a ShareImagesRunnable that
 * ShareImageTarget posted. Every key returns true, so the dialog consumes all key events.
 */
package orderplaced

import android.content.DialogInterface
import android.view.KeyEvent
import com.o1.shop.ui.activity.orderplaced.OrderPlacedActivity

class DialogKeyListener(
        private val activity: OrderPlacedActivity
) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?,
                       keyCode: Int,
                       event: KeyEvent?): Boolean {

        when(keyCode) {
            KeyEvent.KEYCODE_BACK -> with(activity) {
                returnedFromWhatsApp = false
                progressDialog?.dismiss()
                handler.removeCallbacksAndMessages(null)
            }
        }
        return true
    }
}
