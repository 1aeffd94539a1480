/*
 * Keeps the quantity stepper in step with the chosen return quantity. The minus icon turns silver
 * at one, the plus icon switches to the non-blue add icon at the suborder's full quantity, and the
 * text shows the number.
 */
package app.supplyorder.suborderreturn

import android.widget.ImageView
import androidx.lifecycle.Observer
import com.o1.dash101.R
import com.o1.shop.ui.garlaVo.suborderReturn.SupplySuborderReturnMainActivity
import com.o1.shop.ui.view.CustomTextView
import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplySuborder

class QuantityObserver(
    val activity: SupplySuborderReturnMainActivity,
    val suborder: SupplySuborder?
) : Observer<Int?> {

    override fun onChanged(quantity: Int?) {
        // A null quantity leaves all three views unchanged.
        quantity?.let {
            with(activity) {
                if (it == 1) {
                    findViewById<ImageView>(R.id.minusButton).setImageResource(R.drawable.ic_subtract_silver)
                } else {
                    findViewById<ImageView>(R.id.minusButton).setImageResource(R.drawable.ic_subtract)
                }
                // With a null suborder this test is never true, so plus stays blue. For a suborder
                // of 3, quantity 3 shows the non-blue icon.
                if (it == suborder?.suborderQuantity) {
                    findViewById<ImageView>(R.id.plusButton).setImageResource(R.drawable.ic_add_line)
                } else {
                    findViewById<ImageView>(R.id.plusButton).setImageResource(R.drawable.ic_add_line_blue)
                }
                findViewById<CustomTextView>(R.id.quantityText).setText(it.toString())
            }
        }
    }
}
