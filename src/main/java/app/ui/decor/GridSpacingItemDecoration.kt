/*
 * Item decoration that gives every item the same pixel spacing on all four sides, so neighbours
 * end up two spacings apart.
 */
package app.ui.decor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(private val spacing: Int) :
  RecyclerView.ItemDecoration() {

  override fun getItemOffsets(
    outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
  ) {
    super.getItemOffsets(outRect, view, parent, state)
    outRect.set(spacing, spacing, spacing, spacing)
  }
}
