/*
 * Plays the given animation on the holder's couponLayout view when run, so that starting the
 * animation can be posted to a Handler.
 */
package app.cart.adapter

import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintLayout
import com.o1.dash101.R

class CouponShakeRunnable(private val holder: CreditCouponViewHolder, private val animation: Animation) : Runnable {
    override fun run() {
        holder.itemView.findViewById<ConstraintLayout>(R.id.couponLayout)
            .startAnimation(animation)
    }
}
