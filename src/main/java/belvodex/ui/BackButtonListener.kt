/*
 * Click listener that forwards every click to the activity's onBackPressed.
 */
package belvodex.ui

import android.view.View
import com.o1.shop.ui.belvodex.BelvoDexActivity

class BackButtonListener(private val activity: BelvoDexActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.onBackPressed()
    }
}
