/*
 * Item decoration that reserves a strip under the list and draws one dot per item in it, with a
 * darker dot for the first visible position. When infinite is true, the first and last adapter
 * items get no dot and positions shift down by one. getItemOffsets makes the room, and onDrawOver
 * draws the light dots and then the dark dot, moved part way toward the next slot while scrolling.
 */
package app.ui.decor

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class DotIndicatorDecoration(private val infinite: Boolean) : RecyclerView.ItemDecoration() {

  private companion object {
    val DENSITY = Resources.getSystem().displayMetrics.density
  }

  private val bottomOffset = (16 * DENSITY).toInt() // indicator height
  private val strokeWidth = 4 * DENSITY
  private val dotSize = 4 * DENSITY
  private val dotSpacing = 8 * DENSITY

  private var activeColor = 0xDE000000.toInt()
  private var inactiveColor = 0x33000000

  private val interpolator: Interpolator = AccelerateDecelerateInterpolator()
  private val paint = Paint().apply {
    strokeWidth = this@DotIndicatorDecoration.strokeWidth
    style = Paint.Style.STROKE
    isAntiAlias = true
  }

  override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State
  ) {
    super.getItemOffsets(outRect, view, parent, state)
    outRect.bottom = bottomOffset
  }

  override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    super.onDrawOver(c, parent, state)

    val adapter = parent.adapter!!
    val itemCount = adapter.itemCount

    // center horizontally, calculate width and subtract half from center
    val totalLength = dotSize * (itemCount - if (infinite) 2 else 0)
    // There is one fewer gap than dots, clamped at zero; e.g. 5 items in infinite mode give 3 dots
    // and 2 gaps.
    val paddingBetweenItems = 0.coerceAtLeast(itemCount - (if (infinite) 2 else 0) - 1) * dotSpacing
    val indicatorTotalWidth = totalLength + paddingBetweenItems
    val indicatorStartX = (parent.width - indicatorTotalWidth) / 2f

    // center vertically in the allotted space
    val indicatorPosY = parent.height - bottomOffset / 2f

    paint.color = inactiveColor

    // draw inactive dots
    var start = indicatorStartX
    for (i in 0 until itemCount - if (infinite) 2 else 0) {
      c.drawCircle(start, indicatorPosY, dotSize / 2f, paint)
      start += dotSize + dotSpacing
    }

    // draw active dot
    val layoutManager = parent.layoutManager ?: return
    // Only a LinearLayoutManager yields an active position; with any other manager, only the light
    // dots are drawn.
    val activePosition = if (layoutManager is LinearLayoutManager) {
      layoutManager.findFirstVisibleItemPosition()
    } else {
      RecyclerView.NO_POSITION
    }
    if (activePosition == RecyclerView.NO_POSITION) {
      return
    }

    // find offset of active page if the user is scrolling
    val activeChild = layoutManager.findViewByPosition(activePosition) ?: return
    val left = activeChild.left
    val width = activeChild.width
    val right = activeChild.right
    // Scroll fraction of the first visible child: a 1000 px child at left -250 gives 0.25, which
    // the accelerate-decelerate curve maps to about 0.15.
    var progress = interpolator.getInterpolation(left * -1 / width.toFloat())

    // In infinite mode adapter position 1 maps to dot 0, since position 0 has no dot of its own.
    val activeIndex = activePosition - if (infinite) 1 else 0
    val activeColorOffset = (activeIndex) * (dotSize + dotSpacing)

    paint.color = activeColor

    // At rest the dark dot sits on its own slot; mid-scroll it moves by progress times one
    // dot-plus-spacing pitch toward the next slot.
    if (progress == 0f) {
      c.drawCircle(indicatorStartX + activeColorOffset, indicatorPosY, dotSize / 2f, paint)
    } else {
      val highlightStart = indicatorStartX + activeColorOffset
      c.drawCircle(
        highlightStart + dotSize * progress + dotSpacing * progress,
        indicatorPosY,
        dotSize / 2f,
        paint
      )
    }
  }
}
