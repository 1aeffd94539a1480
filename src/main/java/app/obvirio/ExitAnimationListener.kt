/*
 * Ends the pointer sequence. When the return slide finishes, the overlay is hidden, and the dummy
 * outer thumb and the pointer each get their own exit_scale_down animation. Start and repeat
 * events are ignored.
 */
package app.obvirio

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatImageView
import com.o1.dash101.R

class ExitAnimationListener constructor(private val host : ObviRioRatingFragment) : Animation.AnimationListener {

    @Override
    override fun onAnimationStart(animation: Animation?) {
    }

    @Override
    override fun onAnimationRepeat(animation: Animation?) {
    }

    @Override
    override fun onAnimationEnd(animation: Animation?) {
        // Runs only while the activity exists and is not finishing. host.view must also be
        // non-null, because the !! calls below throw otherwise.
        if (null != host.activity && !host.activity!!.isFinishing) {
            val outerThumbRotateAnim = AnimationUtils.loadAnimation(host.context, R.anim.exit_scale_down)
            val pointerAnim = AnimationUtils.loadAnimation(host.context, R.anim.exit_scale_down)
            host.view!!.findViewById<View>(R.id.view_overlay).visibility = View.GONE
            host.view!!.findViewById<AppCompatImageView>(R.id.iv_outer_thumb_dummy).startAnimation(outerThumbRotateAnim)
            host.view!!.findViewById<AppCompatImageView>(R.id.iv_pointer).startAnimation(pointerAnim)
        }
    }
}
