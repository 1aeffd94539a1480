/*
 * Rounded image view that can fix its height to its width times heightRatio, and that takes
 * per-corner radii in dp. While the ratio stays at 0 or below, RoundedImageView does all the
 * measuring.
 */
package com.o1.shop.utils

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import com.makeramen.roundedimageview.RoundedImageView

/**
 * Rounded feed image whose height is a set ratio of its width (0.562 gives 16:9); with no ratio
 * set it measures as a plain rounded image view.
 */
class DynamicHeightRoundedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RoundedImageView(context, attrs, defStyleAttr) {

    private var heightRatio = 0.0

    fun setHeightRatio(ratio: Double) {
        if (ratio != heightRatio) {
            heightRatio = ratio
            requestLayout()
        }
    }

    fun getHeightRatio(): Double = heightRatio

    /**
     * Radii in dp, clockwise from the top left: top left, top right, bottom right, bottom left.
     */
    fun setCornerRadii(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        // Each radius goes through dp before it reaches RoundedImageView, so 8 dp on a screen of
        // density 2 becomes 16 px.
        setCornerRadius(dp(topLeft), dp(topRight), dp(bottomLeft), dp(bottomRight))
    }

    private fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (heightRatio > 0.0) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            // The width spec's size is used whatever its mode, and the product is truncated: 360
            // px at 0.562 gives 202.32, which is measured as 202 px.
            setMeasuredDimension(width, (width * heightRatio).toInt())
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
