/*
 * Hides the soft keyboard for the given view's window, then asks the host fragment to navigate
 * back.
 */
package app.collage.creator

import android.view.View

class HideKeyboardClickListener(val view: View, val host: OptionalDetailsFragment) :
    View.OnClickListener {

    override fun onClick(v: View) {
        val imm = host.inputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
        host.navigateBack()
    }
}
