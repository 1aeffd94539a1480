/*
 * Click listener that dismisses the AlertDialog it was built with, whichever view is clicked.
 */
package app.ixmeria

import android.view.View
import androidx.appcompat.app.AlertDialog

class DialogDismissListener(private val dialogInterface: AlertDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        dialogInterface.dismiss()
    }
}
