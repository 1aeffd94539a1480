/*
 * Closes the enter-customer-price activity when the attached view is clicked.
 */
package app.cart.customerprice

import android.view.View
import com.o1.shop.ui.activity.entercustomerprice.EnterCustomerPriceActivity

class EnterPriceCloseListener(private val activity: EnterCustomerPriceActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        activity.finish()
    }
}
