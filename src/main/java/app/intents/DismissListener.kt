/*
 * Dismisses the given dialog on any click.
 */
package app.intents

import android.app.Dialog
import android.view.View

class DismissListener(private val dialog: Dialog): View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
