package g.a.a.a.productshare

import android.view.animation.Animation
import android.widget.ImageView
import com.o1.dash101.R
import com.o1.shop.ui.productDetails.ProductDetailsActivity
import app.util.AppUtils

/**
 * Shows the red heart while the animation runs
 * and the plain heart again when it ends
 */
class ProductDetailsAnimationListener(private val activity: ProductDetailsActivity) : Animation.AnimationListener {
	override fun onAnimationRepeat(animation: Animation?) {
		//do nothing
	}

	/**
	 * Restores the plain heart, so the button always ends as ic_heart.
	 */
	override fun onAnimationEnd(animation: Animation?) {
		activity.findViewById<ImageView>(R.id.wishListButton).setImageDrawable(
				AppUtils.getCompatDrawable(
						R.drawable.ic_heart,
						activity
				)
		)
	}

	/**
	 * Switches to the red heart for the length of the animation.
	 */
	override fun onAnimationStart(animation: Animation?) {
		activity.findViewById<ImageView>(R.id.wishListButton).setImageDrawable(
				AppUtils.getCompatDrawable(
						R.drawable.ic_heart_red,
						activity
				)
		)
	}
}
