package app.ui.snackbar

import android.view.View
import com.o1.shop.utils.widget.ExpandableTextView

/**
 * A span that collapses the text when clicked
 */
class CollapseClickSpan(private val textView: ExpandableTextView) : ExpandableTextView.ColoredClickableSpan() {

    override fun onClick(widget: View) {
        // Full text is restored before collapsing, so truncation starts from the complete string.
        textView.text = textView.fullText
        textView.showCollapsed()
    }

}
