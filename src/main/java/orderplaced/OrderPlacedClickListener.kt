/*
 * Any click on the attached view sends the activity to its main feed.
 */
package orderplaced

import android.view.View
import com.o1.shop.ui.activity.orderplaced.OrderPlacedActivity

class OrderPlacedClickListener(private val activity: OrderPlacedActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.navigateToMainFeed()
    }
}
