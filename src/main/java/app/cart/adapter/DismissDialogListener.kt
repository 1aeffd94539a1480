/*
 * Stateless dialog button handler shared as one instance; dismisses the dialog.
 */
package app.cart.adapter

import android.content.DialogInterface

object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
