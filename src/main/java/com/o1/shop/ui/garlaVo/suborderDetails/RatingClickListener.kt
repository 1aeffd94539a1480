/*
 * Opens the rating screen for a suborder with a star count worked out from the listener's mode.
 */
package com.o1.shop.ui.garlaVo.suborderDetails

import android.view.View
import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplySuborder

/**
 * The rating stars of the suborder screen: modes 0 to 4 rate 1 to 5 stars, mode 5 (add images)
 * opens the rating with the suborder's own rating.
 */
class RatingClickListener(
    private val mode: Int,
    private val activity: SupplySuborderDetailsMainActivity,
    private val suborder: SupplySuborder
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Mode 2 gives 3 stars. Mode 5, or any mode outside 0 to 4, uses the suborder's stored
        // rating.
        val rating = if (mode in 0..4) (mode + 1).toLong() else suborder.rating.toLong()
        SupplySuborderDetailsMainActivity.openRatingScreen(activity, rating, suborder)
    }
}
