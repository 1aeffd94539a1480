/*
 * A text view that draws a one-dp gray diagonal line across its content after the normal text
 * drawing.
 */
package com.o1.shop.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import app.util.AppUtils
import com.o1.dash101.R

class CustomStrikeThroughTextView: CustomTextView {
    private var strokeColor2 : Int = 0
    private lateinit var paint: Paint
    constructor(context: Context, set: AttributeSet?) : super(context, set!!) {
        strokeColor2 = ContextCompat.getColor(context, R.color.gray_shade_2)
        paint = Paint()
        paint.color = strokeColor2
        // The width is converted from dp to pixels so the line looks the same thickness on any
        // screen density.
        paint.strokeWidth = AppUtils.dpToPx(context, 1f)
    }

    override fun onDraw(canvas: Canvas) {
        // The text is drawn first so that the line sits on top of it. The line runs 10 px below
        // the top-left corner to 10 px above the bottom-right corner.
        super.onDraw(canvas)
        // Diagonal line across the text
        canvas.drawLine(0f, 10f, width.toFloat(), height-10f, paint)
    }
}
