package app.ui.snackbar

import android.view.View
import com.o1.shop.utils.widget.ExpandableTextView

/**
 * A span that expands the text when clicked
 */
class ExpandClickSpan(private val textView: ExpandableTextView) : ExpandableTextView.ColoredClickableSpan() {

    /**
     * Expands the bound text view, whichever widget received the click.
     */
    override fun onClick(widget: View) {
        textView.showExpanded()
    }

}
