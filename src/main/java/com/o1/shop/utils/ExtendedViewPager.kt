/*
 * Subclasses ViewPager only so that a zoomed TouchImageView counts as scrollable.
 */
package com.o1.shop.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.o1.shop.ui.view.TouchImageView

/**
 * Pager of zoomable images: while a page's TouchImageView is zoomed in, a horizontal drag pans the
 * image instead of turning the page.
 */
class ExtendedViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    override fun canScroll(v: View, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {
        // Reporting true makes ViewPager treat the drag as the child's own scroll and not
        // intercept it, so the page does not turn while the zoom is above 1x.
        if (v is TouchImageView && v.getCurrentZoom() > 1f) return true
        return super.canScroll(v, checkV, dx, x, y)
    }
}
