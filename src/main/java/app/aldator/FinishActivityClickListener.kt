/*
 * Closes the given activity when the attached view is clicked.
 */
package app.aldator

import android.view.View
import com.o1.shop.ui.garlaVo.aldaTor.AldaTorGarlaVoActivity

class FinishActivityClickListener(private val activity: AldaTorGarlaVoActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.finish()
    }


}
