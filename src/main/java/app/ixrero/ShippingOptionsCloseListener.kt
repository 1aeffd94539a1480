/*
 * Click handler that finishes the IxreRoShippingOptionsActivity it was given when its view is
 * tapped.
 */
package app.ixrero

import android.view.View
import com.o1.shop.ui.ixreRo.IxreRoShippingOptionsActivity

class ShippingOptionsCloseListener(private val activity: IxreRoShippingOptionsActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.finish()
    }
}
