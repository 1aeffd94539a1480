/*
 * Routes a tap in the navigation bar of SupplySuborderDetailsMainActivity according to the type
 * fixed when the listener was made.
 */
package com.o1.shop.ui.garlaVo.suborderDetails

import android.content.Intent
import android.view.View
import com.o1.shop.ui.activity.cartdetail.CartDetailActivity
import com.o1.shop.ui.wishlist.WishlistActivity

/**
 * The suborder screen's navigation bar: 0 goes back, 1 opens the wishlist, 2 opens the cart.
 */
class NavigationClickListener(private val type: Int, private val activity: SupplySuborderDetailsMainActivity) :
    View.OnClickListener {

    override fun onClick(v: View) {
        // Any type other than 0, 1 or 2 does nothing.
        when (type) {
            0 -> activity.onBackPressed()
            1 -> activity.startActivity(Intent(activity, WishlistActivity::class.java))
            2 -> activity.startActivity(CartDetailActivity.createIntent(activity))
        }
    }
}
