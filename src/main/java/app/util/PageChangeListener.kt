/*
 * Wraps a looped ViewPager2 whose first and last pages act as edge copies. On reaching an edge, it
 * jumps without animation to the matching inner page, after notifying the optional listener.
 */
package app.util

import androidx.viewpager2.widget.ViewPager2

internal class PageChangeListener (private val viewpager: ViewPager2, private val count: Int,
    private val listener: Function1<Int, Unit>?) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        listener?.invoke(position)
        // jump from the edge pages back into the looped range
        if (position == count-1) {
            viewpager.setCurrentItem(1, false)
        }else if (position == 0){
            viewpager.setCurrentItem(count -2, false)
        }
    }

    }
