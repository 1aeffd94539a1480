/*
 * Button handler for HoldOrderUpdateDialog. Mode 0 calls onUpdateAddress and mode 1 calls
 * onConfirmOrder, each before dismissing; other values do nothing.
 */
package app.supplyorder.holdorder

import android.view.View

class HoldOrderDialogClickListener(private val mode: Int, private val dialog: HoldOrderUpdateDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                dialog.onInteracted.onUpdateAddress()
                dialog.dismiss()
            }

            1 -> {
                dialog.onInteracted.onConfirmOrder()
                dialog.dismiss()
            }
        }
    }

}
