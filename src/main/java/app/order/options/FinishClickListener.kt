/*
 * Finishes the given order options activity whenever the attached view is clicked.
 */
package app.order.options

import android.view.View
import com.o1.shop.ui.orderOptions.OrderOptionsActivity

class FinishClickListener(private val activity: OrderOptionsActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
