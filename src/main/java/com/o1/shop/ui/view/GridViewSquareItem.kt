package com.o1.shop.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view that is always as tall as it is wide.
 */
class GridViewSquareItem: AppCompatImageView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width spec used for both dimensions to keep the item square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
