/*
 * Second leg of the help animation. When the outward slide ends, it slides the dummy thumb and
 * pointer from startX back to zero with the same timing, then chains ExitAnimationListener to
 * finish.
 */
package app.zalvora

import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.TranslateAnimation
import kotlinx.android.synthetic.main.fragment_happiness_rating.*

class TranslateAnimationListener(val fragment: ZalvoRaFragment, val startX: Float) :
    Animation.AnimationListener {

    override fun onAnimationEnd(animation: Animation?) {
        if (fragment.activity != null && !fragment.activity!!.isFinishing) {
            // startX is the dX of the outward slide, so both views end at their layout positions,
            // and fillAfter keeps them there.
            val translate = TranslateAnimation(startX, 0F, 0F, 0F)
            translate.setInterpolator(OvershootInterpolator())
            translate.duration = 1024;
            translate.startOffset = 1024;
            translate.fillAfter = true;
            translate.setAnimationListener(ExitAnimationListener(fragment))
            fragment.iv_outer_thumb_dummy
                .startAnimation(translate)
            fragment.iv_pointer
                .startAnimation(translate)
        }
    }

    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
