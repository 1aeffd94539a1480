/*
 * Closes the return screen by finishing the given activity whenever the attached view is clicked.
 */
package app.supplyorder.suborderreturn

import android.view.View
import com.o1.shop.ui.garlaVo.suborderReturn.SupplySuborderReturnMainActivity

class CloseClickListener(val activity: SupplySuborderReturnMainActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
