/*
 * Swaps the wish icon for the length of an animation: red heart when it starts, plain heart when
 * it ends.
 */
package app.catalog.feed2

import android.view.animation.Animation
import android.widget.ImageView
import app.util.AppUtils
import com.o1.dash101.R
import com.o1.shop.ui.product.ProductListActivity

class WishAnimationListener(private val activity: ProductListActivity) : Animation.AnimationListener {

    /**
     * Repeats leave the icon unchanged.
     */
    override fun onAnimationRepeat(animation: Animation) {
    }

    /**
     * After the animation the icon returns to the plain heart, so the red one only shows while it
     * plays.
     */
    override fun onAnimationEnd(animation: Animation) {
        activity.findViewById<ImageView>(R.id.wish)
                .setImageDrawable(AppUtils.getCompatDrawable(R.drawable.ic_heart, activity))
    }

    override fun onAnimationStart(animation: Animation) {
        activity.findViewById<ImageView>(R.id.wish)
                .setImageDrawable(AppUtils.getCompatDrawable(R.drawable.ic_heart_red, activity))
    }

}
