/*
 * Animates a two-stop gradient background. On each frame the animator's current color becomes the
 * first stop and endColor the second, and the drawable is then reassigned to view_bg. Frames are
 * skipped once the activity is gone or finishing, or once view_bg is missing.
 */
package app.obvirio

import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.o1.dash101.R

class ColorUpdateListener constructor(private val host : ObviRioRatingFragment, private var bg : GradientDrawable, private val endColor : Int)
    : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        if (null != host.activity && !host.activity!!.isFinishing) {
            if (null != host.view?.findViewById<View>(R.id.view_bg)) {
                // animatedValue is cast to Int, so the animator must yield Int colors.
                bg.colors = intArrayOf(
                        valueAnimator.animatedValue as Int,
                        endColor
                )
                host.view!!.findViewById<View>(R.id.view_bg).background = bg
            }
        }
    }
}
