/*
 * Click handler that finishes the IxreRoReviewShipment activity it holds whenever its view is
 * tapped.
 */
package app.ixrero

import android.view.View
import com.o1.shop.ui.ixreRo.IxreRoReviewShipment

class CloseClickListener(private val shipment: IxreRoReviewShipment) : View.OnClickListener {

    override fun onClick(view: View?) {
        shipment.finish()
    }
}
