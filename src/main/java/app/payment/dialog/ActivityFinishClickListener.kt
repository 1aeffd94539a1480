/*
 * Finishes the given payment-method activity on any click of the view this listener is set on.
 */
package app.payment.dialog

import android.view.View
import com.o1.shop.ui.activity.paymentmethod.ChoosePaymentMethodActivity

internal class ActivityFinishClickListener(private val activity: ChoosePaymentMethodActivity) : View.OnClickListener {

  override fun onClick(view: View) {
    activity.finish()
  }

}
