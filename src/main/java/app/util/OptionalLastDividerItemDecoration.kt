/*
 * getItemOffsets reserves room below (vertical) or to the right (horizontal) of each item that
 * gets a divider, and onDraw paints the drawable into that room for each attached child; both ask
 * hasDivider, so space and drawing agree.
 */
package app.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/**
 * A list divider of the theme's divider drawable, along [orientation], drawn after every item, or
 * after every item but the last unless [showAfterLast].
 */
class OptionalLastDividerItemDecoration(context: Context, private val orientation: Int, private val showAfterLast: Boolean) :
    RecyclerView.ItemDecoration() {

    /**
     * Read once from the context's theme, and the TypedArray is recycled after use; a theme
     * without listDivider leaves this null, so no space is reserved and nothing is drawn.
     */
    private var divider: Drawable? = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider)).let {
        val drawable = it.getDrawable(0)
        it.recycle()
        drawable
    }

    /** Draws this drawable instead of the theme's divider. */
    fun setDrawable(drawable: Drawable) {
        divider = drawable
    }

    private fun hasDivider(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        // With 5 items only positions 0 to 3 get a divider; a view already removed from the
        // adapter has position -1 and still gets one.
        return showAfterLast || position < (parent.adapter?.itemCount ?: 0) - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider
        if (drawable == null || !hasDivider(view, parent)) {
            outRect.setEmpty()
        } else if (orientation == DividerItemDecoration.VERTICAL) {
            outRect.set(0, 0, 0, drawable.intrinsicHeight)
        } else {
            outRect.set(0, 0, drawable.intrinsicWidth, 0)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(child, parent)) continue
            if (orientation == DividerItemDecoration.VERTICAL) {
                // The bounds start at the child's bottom edge and fill the width inside the list's
                // horizontal padding, matching the offset reserved in getItemOffsets.
                drawable.setBounds(parent.paddingLeft, child.bottom, parent.width - parent.paddingRight, child.bottom + drawable.intrinsicHeight)
            } else {
                drawable.setBounds(child.right, parent.paddingTop, child.right + drawable.intrinsicWidth, parent.height - parent.paddingBottom)
            }
            drawable.draw(canvas)
        }
    }
}
