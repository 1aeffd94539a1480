/*
 * Click listener that collapses a HideableInputLayout with GONE and empties its input field, so
 * any text entered before hiding is discarded.
 */
package app.inventory.widgets

import android.view.View
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomFontEditText
import com.o1.shop.ui.view.HideableInputLayout

class HideInputClickListener(private val hideableLayout: HideableInputLayout)
    : View.OnClickListener {

    override fun onClick(v: View?) {
        hideableLayout.visibility = View.GONE
        (hideableLayout.findViewById<View>(R.id.input) as CustomFontEditText).setText("")
    }
}
