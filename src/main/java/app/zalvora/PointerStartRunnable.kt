/*
 * Starts the help pointer animation. It slides the dummy thumb and the pointer by the distance
 * from point 5 to point 6, then hands off to TranslateAnimationListener, which slides them back.
 */
package app.zalvora

import android.view.animation.OvershootInterpolator
import android.view.animation.TranslateAnimation
import kotlinx.android.synthetic.main.fragment_happiness_rating.*

class PointerStartRunnable(val fragment: ZalvoRaFragment) : Runnable {
    override fun run() {
        if (fragment.activity != null && !fragment.activity!!.isFinishing) {
            // For example, with point 5 at x 300 and point 6 at x 360, dX is 60 pixels to the
            // right.
            val dX = fragment.iv_point_6.x -
                    fragment.iv_point_5.x;
            val translate = TranslateAnimation(0F, dX, 0F, 0F)
            translate.setInterpolator(OvershootInterpolator())
            translate.duration = 1024;
            translate.startOffset = 1024;
            translate.fillAfter = true;
            translate.setAnimationListener(TranslateAnimationListener(fragment, dX))
            fragment.iv_outer_thumb_dummy
                .startAnimation(translate)
            fragment.iv_pointer
                .startAnimation(translate)
        }
    }
}
