/*
 * Image span that draws its drawable shifted right by gap pixels, with the drawable's middle on
 * the text's middle. When font metrics are passed, getSize sets ascent, descent, top and bottom so
 * the line is tall enough for whichever is taller, text or drawable. Its reported width is the
 * drawable width plus gap.
 */
package app.ui.decor

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import kotlin.math.max

class CenteredImageSpan(drawable: Drawable, var gap: Int) : ImageSpan(drawable) {

  override fun draw(
    canvas: Canvas,
    text: CharSequence,
    start: Int,
    end: Int,
    x: Float,
    top: Int,
    y: Int,
    bottom: Int,
    paint: Paint
  ) {
    canvas.save()

    val metrics: Paint.FontMetricsInt = paint.fontMetricsInt
    // Middle of the font's top-to-bottom span measured from baseline y, e.g. top -20 and bottom 6
    // give y + 6 - 13 = y - 7.
    val adjustY =
      y + metrics.bottom - (metrics.bottom - metrics.top) / 2
    val halfHeight = drawable.bounds.height() / 2

    val adjustedAtY = adjustY - halfHeight

    canvas.translate(x + gap, adjustedAtY.toFloat())
    drawable.draw(canvas)
    canvas.restore()
  }

  override fun getSize(
    paint: Paint,
    text: CharSequence,
    start: Int,
    end: Int,
    fm: Paint.FontMetricsInt?
  ): Int {
    val bounds = drawable.bounds
    fm?.let {
      val fontMetricsInt: Paint.FontMetricsInt = paint.fontMetricsInt
      val textHeight: Int = fontMetricsInt.bottom - fontMetricsInt.top
      val drawableHeight: Int = bounds.bottom - bounds.top
      val yDifference =
        max(textHeight, drawableHeight)

      val centerY: Int = fontMetricsInt.top + textHeight / 2
      val yHalfDifference = yDifference / 2

      val adjustedAtY: Int = centerY - yHalfDifference
      val yAdjusted: Int = centerY + yHalfDifference

      fm.ascent = adjustedAtY
      fm.descent = yAdjusted
      fm.top = fm.ascent
      fm.bottom = fm.descent
    }
    return bounds.width() + gap
  }
}
