/*
 * The tagged views are collected again on every layout pass and re-pinned on every layout and
 * scroll. Pinning uses translation only: layout positions never move, so topInContent always reads
 * untranslated tops. Only the first child's tree is searched, and the descendants of a tagged view
 * are not.
 */
package com.o1.shop.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView

/**
 * Nested scroll view whose descendants tagged "sticky" (android:tag="sticky") stay pinned at the
 * top once scrolled past, until the next sticky view reaches the top.
 */
class StickyNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    private val stickyViews = ArrayList<View>()

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        stickyViews.clear()
        if (childCount > 0) collectStickyViews(getChildAt(0))
        pinStickyView()
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        pinStickyView()
    }

    private fun collectStickyViews(view: View) {
        if (view.tag == STICKY_TAG) {
            stickyViews.add(view)
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) collectStickyViews(view.getChildAt(i))
        }
    }

    /** Top of the view within the scrolled content, whatever its depth. */
    private fun topInContent(view: View): Int {
        var top = view.top
        var ancestor = view.parent
        // Sums the tops of the view and its ancestors, stopping below this scroll view.
        while (ancestor is View && ancestor != this) {
            top += ancestor.top
            ancestor = (ancestor as View).parent
        }
        return top
    }

    private fun pinStickyView() {
        // The last sticky view whose top has scrolled above the viewport is the pinned one; it is
        // pushed up by the next sticky view as that one arrives.
        var pinned: View? = null
        var nextTop = Int.MAX_VALUE
        for (view in stickyViews) {
            val top = topInContent(view)
            if (top <= scrollY) pinned = view else if (top < nextTop) nextTop = top
        }
        for (view in stickyViews) {
            if (view == pinned) {
                val top = topInContent(view)
                // Example: a pinned view at top 100 that is 50 high, the next sticky view at 400
                // and scrollY 380 give pushUp = 380 + 50 - 400 = 30, so translationY is 380 - 100
                // - 30 = 250 and its bottom meets the next view at 400.
                val pushUp = maxOf(0, scrollY + view.height - nextTop)
                view.translationY = (scrollY - top - pushUp).toFloat()
                // Raised elevation draws the pinned view above its siblings; every other sticky
                // view is reset to its own place.
                view.translationZ = 1f
            } else {
                view.translationY = 0f
                view.translationZ = 0f
            }
        }
    }

    private companion object {
        const val STICKY_TAG = "sticky"
    }
}
