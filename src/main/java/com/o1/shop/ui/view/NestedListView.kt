/*
 * Swaps the height constraint for a very large AT_MOST bound before measuring, so ListView sizes
 * itself to hold all its rows.
 */
package com.o1.shop.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/**
 * List view for use inside a scroll view: it measures tall enough for all its rows, so the outer
 * view does the scrolling.
 */
class NestedListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ListView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Int.MAX_VALUE shr 2 is the largest size a MeasureSpec's 30 size bits can hold, because
        // the top two bits carry the mode.
        val expandSpec = MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, expandSpec)
    }
}
