/*
 * Finishes the given upcoming-payments activity when the view is clicked.
 */
package app.garlavo.upcomingpayments

import android.view.View
import com.o1.shop.ui.garlaVo.upcomingOrders.UpcomingPaymentOrdersMainActivity

class CloseClickListener(val activity: UpcomingPaymentOrdersMainActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.finish()
    }
}
