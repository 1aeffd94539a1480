/*
 * Opens the rating screen for a suborder from the suborder details activity. The constructor's
 * type code sets the rating that is passed along.
 */
package com.o1.shop.ui.garlaVo.suborderDetails

import android.view.View
import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplySuborder

class SuborderActionClickListener(
    private val type: Int, private val context: Any, private val supplyOrder: Any
) : View.OnClickListener {

    /**
     * Both context and supplyOrder are cast on each click. A wrong type therefore throws
     * ClassCastException at click time, not when the listener is built.
     */
    override fun onClick(v: View?) {
        when (type) {
            // Codes 0 to 4 pass a fixed rating one above the code; for example, type 2 passes 3L.
            0 -> SupplySuborderDetailsMainActivity.openRatingScreen(
                context as SupplySuborderDetailsMainActivity,
                1L,
                supplyOrder as SupplySuborder
            )
            1 -> SupplySuborderDetailsMainActivity.openRatingScreen(
                context as SupplySuborderDetailsMainActivity,
                2L,
                supplyOrder as SupplySuborder
            )
            2 -> SupplySuborderDetailsMainActivity.openRatingScreen(
                context as SupplySuborderDetailsMainActivity,
                3L,
                supplyOrder as SupplySuborder
            )
            3 -> SupplySuborderDetailsMainActivity.openRatingScreen(
                context as SupplySuborderDetailsMainActivity,
                4L,
                supplyOrder as SupplySuborder
            )
            4 -> SupplySuborderDetailsMainActivity.openRatingScreen(
                context as SupplySuborderDetailsMainActivity,
                5L,
                supplyOrder as SupplySuborder
            )
            // Code 5 passes the activity's current rating field as a Long. Any other code does
            // nothing.
            5 -> SupplySuborderDetailsMainActivity.openRatingScreen(
                context as SupplySuborderDetailsMainActivity,
                context.rating.toLong(),
                supplyOrder as SupplySuborder
            )
        }
    }
}
