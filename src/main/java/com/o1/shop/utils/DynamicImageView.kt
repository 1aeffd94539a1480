/*
 * Measures an image view from its width. A positive heightRatio gives width times ratio, and
 * otherwise the drawable's intrinsic aspect ratio scales the width. Any case without a usable
 * width or drawable falls back to AppCompatImageView, and setHeightRatio asks for a new layout
 * only when the value changes.
 */
package com.o1.shop.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view whose height follows the aspect ratio of the image it shows: with a width of 300 px
 * and a 400x200 image it measures 150 px high. Without an image, or without a fixed width, it
 * measures as a plain image view. A height ratio set with setHeightRatio takes the image's place.
 */
open class DynamicImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /** Height over width; above 0 it fixes the view's height to width * ratio (1.0 gives a square). */
    private var heightRatio = 0.0

    fun setHeightRatio(ratio: Double) {
        if (ratio != heightRatio) {
            heightRatio = ratio
            requestLayout()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val image = drawable
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        // An UNSPECIFIED width has no usable size, so even a set ratio defers to the image or the
        // default measure. The height spec is ignored in both custom paths.
        if (heightRatio > 0 && widthMode != View.MeasureSpec.UNSPECIFIED) {
            val width = View.MeasureSpec.getSize(widthMeasureSpec)
            setMeasuredDimension(width, (width * heightRatio).toInt())
            return
        }
        if (image == null || image.intrinsicWidth <= 0 || image.intrinsicHeight <= 0 ||
            widthMode == View.MeasureSpec.UNSPECIFIED
        ) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        // Multiplying before dividing keeps integer precision: a width of 301 with a 400x200 image
        // gives 60200 / 400 = 150.
        val height = width * image.intrinsicHeight / image.intrinsicWidth
        setMeasuredDimension(width, height)
    }
}
