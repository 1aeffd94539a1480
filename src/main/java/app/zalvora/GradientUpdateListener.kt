/*
 * Runs on each frame of the background colour animation. It sets the gradient's colours to the
 * current animated ARGB value and the fixed colorEnd, then assigns the drawable to view_bg again.
 */
package app.zalvora

import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import kotlinx.android.synthetic.main.fragment_happiness_rating.*

class GradientUpdateListener(
    val fragment: ZalvoRaFragment,
    val background: GradientDrawable,
    val colorEnd: Int
) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator?) {
        if (fragment.activity != null && !fragment.activity!!.isFinishing) {
            if (fragment.view_bg != null) {
                background.colors = intArrayOf(animation?.animatedValue as Int, colorEnd)
                fragment.view_bg.background = background
            }
        }
    }
}
