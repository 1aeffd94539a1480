/*
 * Click handler that finishes the DirectShipmentActivity it holds when tapped.
 */
package app.ixrero

import android.view.View
import com.o1.shop.ui.ixreRo.DirectShipmentActivity

class ShipmentCloseListener(private val activity: DirectShipmentActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.finish()
    }
}
