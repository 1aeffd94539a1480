/*
 * Span for the support email text: a tap calls openSupportEmail with the fragment's context, and
 * does nothing once that context is null.
 */
package app.help.ui

import android.text.style.ClickableSpan
import android.view.View
import app.factory.openSupportEmail

class EmailClickableSpan(private val fragment: ContactUsFragment, emailAddress: String): ClickableSpan(){

    override fun onClick(widget: View) {
        fragment.context?.let { openSupportEmail(it) }
    }

}
