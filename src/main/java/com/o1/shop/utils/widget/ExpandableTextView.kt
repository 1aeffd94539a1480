/*
 * TextView that switches between a collapsed form, cut to two displayed lines and ending in " read
 * more...", and the full text ending in " read less". A span on each suffix handles the click.
 * setupExpandable stores the trimmed text and registers ExpandableLayoutListener. showCollapsed
 * reads the current layout, so it can only run once the view is laid out with at least two lines.
 * ColoredClickableSpan gives the suffixes a fixed link colour.
 */
package com.o1.shop.utils.widget

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.ui.snackbar.CollapseClickSpan
import app.ui.snackbar.ExpandClickSpan
import app.ui.snackbar.ExpandableLayoutListener

class ExpandableTextView(context: Context?, attrs: AttributeSet?) : AppCompatTextView(context!!, attrs) {

    var fullText: String? = null

    fun showCollapsed() {
        // Character offset where the second displayed line ends. It is measured on the text
        // currently shown and then applied to fullText.
        val lineEnd = layout.getLineEnd(1)
        val newText = if (fullText != null) {
            val firstLine = fullText!!.substring(0, lineEnd)
            // An explicit newline within the first two lines keeps the first paragraph whole and
            // trims only the second.
            if (firstLine.contains('\n')) {
                val lines = fullText!!.split('\n'.toString())
                if (lines.size > 1) {
                    // Shortens the second line to the room left up to the end of line two, minus the
                    // suffix, so that both lines and " read more..." fit within the collapsed space.
                    val room = lineEnd - lines[0].length - 1 - " read more...".length
                    val secondLine = if (room > 0 && lines[1].length > room) {
                        lines[1].substring(0, room)
                    } else {
                        lines[1]
                    }
                    // Cuts at the last space, so the suffix does not split a word.
                    val wordBreak = secondLine.lastIndexOf(' ')
                    if (wordBreak > 0) {
                        lines[0] + '\n' + lines[1].substring(0, wordBreak) + " read more..."
                    } else
                        lines[0] + '\n' + lines[1] + " read more..."
                } else {
                    fullText?.substring(0, lineEnd - " read more...".length) + " read more..."
                }
            } else {
                // Drops 13 characters from the two-line cut so the suffix fits; for example,
                // lineEnd 80 keeps 67 characters.
                fullText?.substring(0, lineEnd - " read more...".length) + " read more..."
            }
        } else {
            fullText?.substring(0, lineEnd - " read more...".length) + " read more..."
        }
        val s = SpannableStringBuilder(newText)
        // 13 is the length of " read more...", so the span covers exactly the suffix.
        s.setSpan(ExpandClickSpan(this), s.length - 13, s.length, 0)
        setText(s, TextView.BufferType.SPANNABLE)
    }

    fun showExpanded() {
        val newText = fullText + " read less"
        val s = SpannableStringBuilder(newText)
        // 10 is the length of " read less".
        s.setSpan(CollapseClickSpan(this), s.length - 10, s.length, 0)
        setText(s, TextView.BufferType.SPANNABLE)
    }

    fun setupExpandable(fullText: String, startCollapsed: Boolean = false) {
        // Trailing whitespace is removed so the suffixes follow the last visible character
        // directly.
        this.fullText = fullText.trimEnd()
        viewTreeObserver.addOnGlobalLayoutListener(ExpandableLayoutListener(this, startCollapsed))
    }

    abstract class ColoredClickableSpan : ClickableSpan() {
        /**
         * super is not called, so ClickableSpan's default underline and theme link colour are not
         * applied.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.parseColor("#037aff")
        }
    }

}
