/*
 * Forwards any click to finishHost of the fragment it was built with.
 */
package app.teldelio

import android.view.View

class ActionClickListener(private val fragment: DialogHostFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.finishHost()
    }
}
