/*
 * Dismisses the dialog whichever button was pressed; the single stateless instance can serve any
 * dialog.
 */
package app.bankdetails.viewmodel

import android.content.DialogInterface

object DismissDialogListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.apply { dismiss() }
    }
}
