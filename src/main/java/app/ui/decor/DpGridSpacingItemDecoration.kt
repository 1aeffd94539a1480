/*
 * Gives grid items offsets from a spacing in dp, converting it to pixels against the display
 * density on every call and splitting it per span. Items are placed by adapter position in
 * row-major order, so an item's column is its position modulo spanCount, and the first spanCount
 * items form the top row.
 */
package app.ui.decor

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

class DpGridSpacingItemDecoration(
  val context: Context, val spacingDp: Int, val spanCount: Int
) : RecyclerView.ItemDecoration() {

  override fun getItemOffsets(
    outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
  ) {
    val spacing = TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      spacingDp.toFloat(),
      context.resources.displayMetrics
    ).run {
      // Per-span share of the spacing, at least 1px; e.g. 8dp at density 3 is 24px, and over 3
      // spans that gives 8.
      if (this > spanCount) {
        (this / spanCount).roundToInt()
      } else {
        1
      }
    }
    val adapterPosition = (view.layoutParams as RecyclerView.LayoutParams)
      .viewAdapterPosition

    // The first row gets no top offset; later rows get spanCount shares.
    outRect.top =
      if (adapterPosition < spanCount) 0
      else {
        spanCount * spacing
      }
    outRect.bottom = 0

    // For example, position 7 with 3 spans is column 1, and its top offset is 3 shares because it
    // lies past the first row.
    val column = adapterPosition % spanCount
    outRect.left = column * spacing
    // Left and right add up to spanCount - 1 shares; e.g. with 3 spans, column 1 gets one share on
    // each side.
    outRect.right = ((spanCount - column) - 1) * spacing
  }
}
