/*
 * Ends the help animation. When the pointer's return slide finishes, it hides the dimming overlay
 * and plays a scale-down exit on the dummy thumb and the pointer.
 */
package app.zalvora

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.o1.dash101.R
import kotlinx.android.synthetic.main.fragment_happiness_rating.*

class ExitAnimationListener(val fragment: ZalvoRaFragment) :
    Animation.AnimationListener {

    override fun onAnimationEnd(animation: Animation?) {
        // Skips everything once the fragment has no activity or its activity is finishing, so no
        // views are touched on a closing screen.
        if (fragment.activity != null && !fragment.activity!!.isFinishing) {
            val animThumb = AnimationUtils.loadAnimation(fragment.context, R.anim.exit_scale_down);
            val animPointer = AnimationUtils.loadAnimation(fragment.context, R.anim.exit_scale_down);
            fragment.view_overlay.visibility = View.GONE
            fragment.iv_outer_thumb_dummy
                .startAnimation(animThumb)
            fragment.iv_pointer
                .startAnimation(animPointer)
        }
    }

    override fun onAnimationStart(animation: Animation?) {

    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
