/*
 * A clickable text span that forwards each click, with the clicked view, to the given lambda.
 */
package app.util

import android.text.style.ClickableSpan
import android.view.View

class QuoteClickSpan(private val listener: (View) -> Unit) : ClickableSpan() {

    override fun onClick(widget: View) = listener(widget)

}
