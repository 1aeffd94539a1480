/*
 * Runnable that, when run, looks up credit_layout in the activity and starts the supplied
 * animation on it. Posting it to a view or handler defers the animation until the queue reaches
 * it.
 */
package app.cart.adapter

import android.view.View
import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintLayout
import com.o1.dash101.R
import com.o1.shop.ui.activity.cartdetail.CartDetailActivity

class CreditLayoutAnimationRunner(private val animation: Animation,
                                  private val activity: CartDetailActivity,
                                  private val firstView: View,
                                  private val secondView: View,
                                  private val thirdView: View,
                                  private val fourthView: View) : Runnable {

    override fun run() {
        activity.findViewById<ConstraintLayout>(R.id.credit_layout).startAnimation(animation)
    }
}
