/*
 * Click listener that closes the given dialog, whichever view was clicked.
 */
package app.telrotia.ui2

import android.app.Dialog
import android.view.View

class DialogDismissListener constructor(private val dialog: Dialog) : View.OnClickListener {

	override fun onClick(v: View?) {
		dialog.dismiss()
	}
}
