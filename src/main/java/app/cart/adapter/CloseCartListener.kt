/*
 * Click handler that pops the analytics tracker's source real estate for the cart screen and then
 * finishes the activity.
 */
package app.cart.adapter

import android.view.View
import app.util.AnalyticsTracker
import com.o1.shop.ui.activity.cartdetail.CartDetailActivity

class CloseCartListener(private val activity: CartDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        AnalyticsTracker.getInstance(activity).popSourceRealEstate()
        activity.finish()
    }
}
