/*
 * RecyclerView decoration that gives every item, the first and last included, the same four
 * offsets. The gap between neighbours is the sum of one item's bottom or right and the next one's
 * top or left, so 8px top and bottom give 16px between rows. Left and right are absolute sides and
 * are not swapped in right-to-left layouts.
 */
package app.main.core.utils.common

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces every item by the four given dimensions (start, top, end, bottom), read once in pixels.
 */
class ItemSpacingDecoration(
    context: Context,
    @DimenRes left: Int,
    @DimenRes top: Int,
    @DimenRes right: Int,
    @DimenRes bottom: Int
) : RecyclerView.ItemDecoration() {

    private val leftSpacing = context.resources.getDimensionPixelSize(left)
    private val topSpacing = context.resources.getDimensionPixelSize(top)
    private val rightSpacing = context.resources.getDimensionPixelSize(right)
    private val bottomSpacing = context.resources.getDimensionPixelSize(bottom)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The same offsets for every position; the view and state are not consulted.
        outRect.set(leftSpacing, topSpacing, rightSpacing, bottomSpacing)
    }
}
