/*
 * Walks the direct children of the scroll view's inner `LinearLayout`, adding up their measured
 * heights. It stores on the activity the top offsets of the children at indices 2, 3 and 6, for
 * use as menu scroll thresholds.
 */
package app.catalog.feed2

import android.widget.LinearLayout
import androidx.core.view.children
import com.o1.dash101.R
import com.o1.shop.ui.product.ProductListActivity
import com.o1.shop.ui.view.StickyNestedScrollView

class ScrollLayoutRunnable(private val parentListener: ProductListActivity.LayoutReadyListener) : Runnable {

    override fun run() {
        // It depends on children already being measured. `measuredHeight` is 0 before measurement,
        // so running too early stores offsets of 0.
        val activity = parentListener.activity

        var index = 0
        var heightUpToThisChild = 0f

        val scrollView = activity.findViewById<StickyNestedScrollView>(R.id.productNestedScrollView)
        // The first child of the scroll view must be a `LinearLayout`, or the cast throws.
        val parentOfScrollView = scrollView.getChildAt(0) as LinearLayout

        // record the vertical offsets of the children at positions 2, 3 and 6
        parentOfScrollView.children.forEach { v ->
            heightUpToThisChild += when (index++) {
                2 -> {
                    activity.menuScrollStartY = heightUpToThisChild
                    v.measuredHeight
                }

                3 -> {
                    activity.menuScrollMidY = heightUpToThisChild
                    v.measuredHeight
                }

                6 -> {
                    // The end threshold is 80% of the seventh child's offset. For example, an
                    // offset of 1000 gives a `menuScrollEndY` of 800. With fewer than seven
                    // children, none of the end fields are set.
                    activity.menuScrollEndY = heightUpToThisChild - ((20 * heightUpToThisChild)/100)
                    activity.menuScrollEndExactY = heightUpToThisChild
                    v.measuredHeight
                }

                else -> v.measuredHeight
            }
        }
    }

}
