/*
 * Starts the pointer sequence by measuring the gap between two point markers and sliding the dummy
 * outer thumb and the pointer across it. ShiftAnimationListener then brings them back, and
 * ExitAnimationListener scales them out.
 */
package app.obvirio

import android.view.animation.OvershootInterpolator
import android.view.animation.TranslateAnimation
import androidx.appcompat.widget.AppCompatImageView
import com.o1.dash101.R

class StartPointerRunnable constructor(private val host : ObviRioRatingFragment) : Runnable{
    @Override
    override fun run() {
        // Does nothing once the activity is gone or finishing, or once the fragment view is
        // gone.
        if (null != host.activity && !host.activity!!.isFinishing && null != host.view) {
            // The slide distance is the x gap from point 5 to point 6. With point 5 at 200 px and
            // point 6 at 300 px, fromX is 100.
            val fromX = host.view!!.findViewById<AppCompatImageView>(R.id.iv_point_6).x - host.view!!.findViewById<AppCompatImageView>(R.id.iv_point_5).x
            val sa = TranslateAnimation(0f, fromX, 0f, 0f)
            sa.interpolator = OvershootInterpolator()
            sa.duration = 1024L
            sa.startOffset = 1024L
            // fillAfter holds both views at fromX, so the return slide starts where this one ends.
            sa.fillAfter = true
            sa.setAnimationListener(ShiftAnimationListener(host, fromX))
            host.view!!.findViewById<AppCompatImageView>(R.id.iv_outer_thumb_dummy).startAnimation(sa)
            host.view!!.findViewById<AppCompatImageView>(R.id.iv_pointer).startAnimation(sa)
        }
    }
}
