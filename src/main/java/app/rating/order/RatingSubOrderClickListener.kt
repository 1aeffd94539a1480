/*
 * Opens the rating detail screen for the row's stored rating, with no analytics event.
 */
package app.rating.order

import android.view.View

class RatingSubOrderClickListener(val holder:RatingSubOrderViewHolder) : View.OnClickListener{
    override fun onClick(view: View?) {
        RatingSubOrderViewHolder.openRatingDetail(holder,holder.rating,"")

    }

}
