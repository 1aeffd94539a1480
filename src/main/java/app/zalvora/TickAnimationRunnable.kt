/*
 * Reveals the thank-you tick once the posted delay ends. If the fragment still has a context, it
 * loads the scale-up animation, starts it on iv_tick and makes the image visible.
 */
package app.zalvora

import android.view.View
import android.view.animation.AnimationUtils
import com.o1.dash101.R
import kotlinx.android.synthetic.main.fragment_happiness_review_success.*

class TickAnimationRunnable(private val fragment:HappinessThankYouFragment) : Runnable {
    override fun run() {
        if(fragment.context!=null){
            if((fragment.activity!=null) || (!fragment.activity!!.isFinishing)){
                val scaleUpAnimation = AnimationUtils.loadAnimation(
                        fragment.context, R.anim.scale_up_bottom_variant)
                fragment.iv_tick.startAnimation(scaleUpAnimation)
                fragment.iv_tick.visibility = View.VISIBLE
            }
        }
    }

}
