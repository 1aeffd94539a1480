/*
 * Hands every click to the fragment, which pops the margin payment page.
 */
package app.help.ui

import android.view.View

class FaqBackClickListener(private val fragment: FaqDetailFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.popMarginPaymentPage()
    }

}
