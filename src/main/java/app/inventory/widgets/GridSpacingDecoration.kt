/*
 * Adds spacing around grid items: full on left and right, half on top and bottom, so adjacent rows
 * together get one full gap.
 */
package app.inventory.widgets

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(private val spacing: Int, private val spanCount: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.left = spacing
        outRect.top = spacing / 2
        outRect.right = spacing
        outRect.bottom = spacing / 2

        // With spanCount 3, positions 0, 3, 6 lose the left gap and 2, 5, 8 the right.
        if (parent.getChildAdapterPosition(view) % spanCount == 0)
            outRect.left = 0

        if (parent.getChildAdapterPosition(view) % spanCount == spanCount - 1)
            outRect.right = 0
    }

}
