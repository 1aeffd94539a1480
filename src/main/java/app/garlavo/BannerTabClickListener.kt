/*
 * Click handler for one banner in the strip: it marks the fragment's stripClicked and moves the
 * orderPager ViewPager2 to that banner's tab.
 */
package app.garlavo

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.o1.dash101.R

class BannerTabClickListener(private val fragment: GarlaVoMainFragment, private val position: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.stripClicked = true
        val viewPager = fragment.requireView().findViewById<ViewPager2>(R.id.orderPager)
        // Falls back to tab 0 when banners or its tab number is null.
        viewPager.currentItem = fragment.banners?.get(position)?.tabNumberToRedirect ?: 0
    }
}
