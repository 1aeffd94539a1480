/*
 * Second stage of the pointer sequence. When the outward slide ends, this stage slides the dummy
 * outer thumb and the pointer from fromX back to their start, and ExitAnimationListener receives
 * the end of that slide.
 */
package app.obvirio

import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.TranslateAnimation
import androidx.appcompat.widget.AppCompatImageView
import com.o1.dash101.R

class ShiftAnimationListener constructor(private val host: ObviRioRatingFragment, private val fromX: Float) : Animation.AnimationListener {

    @Override
    override fun onAnimationStart(animation: Animation?) {
    }

    @Override
    override fun onAnimationRepeat(animation: Animation?) {
    }

    @Override
    override fun onAnimationEnd(animation: Animation?) {
        if (null != host.activity && !host.activity!!.isFinishing) {
            // fromX is the distance of the first slide, so moving from fromX to 0 undoes it. With
            // fromX = 100, both views travel from +100 px back to 0 after a 1024 ms delay.
            val sa = TranslateAnimation(fromX, 0f, 0f, 0f)
            sa.interpolator = OvershootInterpolator()
            sa.duration = 1024L
            sa.startOffset = 1024L
            sa.fillAfter = true
            sa.setAnimationListener(ExitAnimationListener(host))
            host.view!!.findViewById<AppCompatImageView>(R.id.iv_outer_thumb_dummy).startAnimation(sa)
            host.view!!.findViewById<AppCompatImageView>(R.id.iv_pointer).startAnimation(sa)
        }
    }
}
