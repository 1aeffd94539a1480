/*
 * Draws a filled four-sided shape in one color, with the right edge slanting inward toward the
 * bottom. The color comes from the slantColor attribute and falls back to red.
 */
package com.o1.shop.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import app.shop.StyleableAttrs
import com.o1.dash101.R

class SlantView(context: Context, attr: AttributeSet?) : View(context, attr) {
    @ColorInt
    var color = Color.RED
    var paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var path = Path()

    init {
        context.obtainStyledAttributes(attr, StyleableAttrs.SlantView).apply {
            try {
                // Any exception while reading leaves the color red, and recycle still runs.
                color = getColor(R.styleable.SlantView_slantColor, color)
            } catch (e: Exception) {

            } finally {
                recycle()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val viewWidth = width.toFloat()
        val viewHeight = height.toFloat()
        // The paint and path are rebuilt on every draw, so a new color or size shows on the next
        // draw and old path segments never pile up.
        paint.apply {
            strokeWidth = 2f
            color = this@SlantView.color
            style = Paint.Style.FILL_AND_STROKE
            isAntiAlias = true
        }

        // Top edge spans the full width, bottom edge ends at 83.5% of it
        path.apply {
            reset()
            fillType = Path.FillType.EVEN_ODD
            moveTo(0f, 0f)
            lineTo(viewWidth, 0f)
            // For a 200 by 50 view, the corners are (0,0), (200,0), (167,50) and (0,50). Filling
            // closes the shape back to the origin.
            lineTo(viewWidth * .835f, viewHeight)
            lineTo(0f, viewHeight)
        }

        canvas.drawPath(path, paint)
    }
}
