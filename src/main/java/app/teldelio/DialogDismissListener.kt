/*
 * Click listener that dismisses the dialog it was built with.
 */
package app.teldelio

import android.app.Dialog
import android.view.View

class DialogDismissListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
