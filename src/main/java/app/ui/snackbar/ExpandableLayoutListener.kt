/*
 * Runs once after the text view is laid out and sets its starting state: a true collapsed flag
 * calls showExpanded, otherwise the view collapses when the full text takes two or more lines.
 */
package app.ui.snackbar

import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewTreeObserver
import com.o1.shop.utils.widget.ExpandableTextView

class ExpandableLayoutListener(
        private val textView: ExpandableTextView,
        private val collapsed: Boolean
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // The listener removes itself first, so later layout passes do not reset the state.
        textView.viewTreeObserver.removeOnGlobalLayoutListener(this)

        textView.text = textView.fullText

        if (collapsed)
            textView.showExpanded()
        else if (textView.lineCount >= 2)
            textView.showCollapsed()

        // Without LinkMovementMethod, the expand and collapse spans in the text do not receive
        // clicks.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.visibility = if (!textView.text.isBlank()) View.VISIBLE else View.GONE
    }
}
