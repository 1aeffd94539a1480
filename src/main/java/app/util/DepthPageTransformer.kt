/*
 * Gives a depth effect to ViewPager2 pages. The current and left pages stay full-size and fade as
 * they move out; the next page is held in place, shrunk, lifted and dimmed behind them.
 */
package app.util

import android.view.View
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class DepthPageTransformer(index: Int) : ViewPager2.PageTransformer {


    override fun transformPage(page: View, position: Float) {
        // Lowers elevation with distance from centre, so the centred page (position 0) is drawn on
        // top.
        ViewCompat.setElevation(page,-abs(position))
        val scale = 0.86f
        val alpha = 0.7f
        if (position <= 0) {
            page.scaleX = 1f
            page.scaleY = 1f
            page.translationX = 0f
            page.translationY = 0f
            // Fades a leaving page linearly, e.g. position -0.5 gives alpha 0.5.
            page.alpha = position + 1
        } else if (position <= 1) {
            page.scaleX = 1 - (1 - scale) * position
            page.scaleY = 1 - (1 - scale) * position
            // Cancels the pager's own slide so the incoming page stays stacked under the current
            // one. At position 0.5, scale is 0.93, the lift is 6% of the height and alpha is 0.85.
            page.translationX = -page.width * position
            page.translationY = 0.12f * -page.height * position

            page.alpha= 1-(1 - alpha) * position
        } else {
            page.translationX = page.width * position
            page.scaleX = 1f
            page.scaleY = 1f
            page.alpha = 1f
        }

    }

}
