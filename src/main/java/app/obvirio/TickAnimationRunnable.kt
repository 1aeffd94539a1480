/*
 * Plays the scale-up animation on the tick image and makes it visible. Because it runs after a
 * delay, it acts only while the fragment still has a context and its activity, if any, is not
 * finishing.
 */
package app.obvirio

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.o1.dash101.R

class TickAnimationRunnable(private val fragment: ObviRioScoreSubmittedFragment) : Runnable {

    override fun run() {
        if (fragment.context != null && (fragment.activity == null || !fragment.activity!!.isFinishing)) {
            val animation =
                AnimationUtils.loadAnimation(fragment.context, R.anim.scale_up_bottom_variant)
            fragment.requireView().findViewById<AppCompatImageView>(R.id.iv_tick)
                .startAnimation(animation)
            fragment.requireView().findViewById<ImageView>(R.id.iv_tick).visibility = View.VISIBLE
        }
    }
}
