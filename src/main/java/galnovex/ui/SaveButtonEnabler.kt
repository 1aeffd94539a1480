/*
 * Called with a tapped coupon's id. It enables the Save button only when that id differs from the
 * activity's selectedCouponId.
 */
package galnovex.ui

import app.ui.decor.Resource
import com.o1.dash101.R
import com.o1.shop.ui.galnoVex.GalnoVexActivity
import com.o1.shop.ui.view.CustomFontButton

class SaveButtonEnabler(val activity: GalnoVexActivity, resource: Resource<*>) :(Long)-> Unit {
    override fun invoke(unit: Long) {
        val saveButton = activity.findViewById<CustomFontButton>(R.id.save_button)
        // Example: with selectedCouponId 5, tapping coupon 7 enables Save and tapping coupon 5
        // disables it.
        saveButton.isEnabled = activity.selectedCouponId != unit
    }

}
