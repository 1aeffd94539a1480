/*
 * Item decoration that adds an 8 dp gap above the first adapter item and, unless includeLast is
 * true, below the last item.
 */
package app.ui.decor

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.o1.dash101.R
import kotlin.math.roundToInt

class DividerDecoration(
  context: Context, private val includeLast: Boolean = false
) : RecyclerView.ItemDecoration() {

  private var dividerPaint: Paint = Paint()

  private var dividerHeight: Float = 0f

  init {
    dividerPaint.color = ResourcesCompat.getColor(
      context.resources,
      R.color.white_three, null
    )
    dividerPaint.style = Paint.Style.FILL
    dividerHeight = TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      8F,
      context.resources.displayMetrics
    )
  }
  override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State
  ) {
    // The state's item count is used, so the last position is judged against the whole adapter,
    // not just the children on screen.
    val childCount: Int = state.itemCount
    val position: Int = parent.getChildAdapterPosition(view)
    if (position == 0) {
      outRect.top = dividerHeight.roundToInt()
    }
    // With one item and includeLast false, both checks match, so that item gets both a top and a
    // bottom gap.
    if (position == childCount - 1 && !includeLast) {
      outRect.bottom = dividerHeight.roundToInt()
    }
  }
}
