/*
 * Item decoration for linear or grid lists built on one spacing dimension. The first row gets a
 * double top gap and the first column a double left gap. Every other column gets a double right
 * gap, and all items get a single bottom gap.
 */
package app.ui.decor

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(context: Context, @DimenRes dimenRes: Int, multiplier: Int? = null) : RecyclerView.ItemDecoration() {

  private val spacing: Int = context.resources.getDimensionPixelSize(dimenRes)
  private val doubleSpacing: Int = spacing * 2

  override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State
  ) {
    // Span count is used as the row width; any other layout manager counts as a single column.
    val itemCount: Int = if (parent.layoutManager is GridLayoutManager) {
      (parent.layoutManager as GridLayoutManager).spanCount
    } else {
      1
    }

    val layoutParams: RecyclerView.LayoutParams =
      view.layoutParams as RecyclerView.LayoutParams
    val position: Int = layoutParams.viewAdapterPosition
    when {
      position < itemCount -> {
        outRect.top = doubleSpacing
      }
      else -> {
        outRect.top = spacing
      }
    }
    outRect.bottom = spacing

    // E.g. span 3, position 4: it is past the first row, so top is single; it is column 1, so left
    // is single and right double.
    val column: Int = position % itemCount
    outRect.left = if (column == 0) {
      doubleSpacing
    } else {
      spacing
    }
    outRect.right = if (column > 0) {
      doubleSpacing
    } else {
      spacing
    }
  }
}
