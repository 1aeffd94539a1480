/*
 * Closes the given dialog when the view it is attached to is clicked.
 */
package app.ixmeria

import android.view.View
import androidx.appcompat.app.AlertDialog

class DismissClickListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
