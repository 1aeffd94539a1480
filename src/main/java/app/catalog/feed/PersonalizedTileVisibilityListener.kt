/*
 * Hides the personalized tile's countdown timer when invoked with true; false leaves its
 * visibility unchanged.
 */
package app.catalog.feed

import android.view.View
import com.o1.dash101.R
import com.o1.shop.ui.categoryFeed.PersonalizedTileCountDownTimer

class PersonalizedTileVisibilityListener constructor(private val viewHolder: ResellerFeedViewHolder) :
        (Boolean) -> Unit {
    override fun invoke(t: Boolean) {
        if (t){
            viewHolder.itemView.findViewById<PersonalizedTileCountDownTimer>(R.id.count_down_timer_personalized_tile).visibility = View.GONE
        }
    }

}
