/*
 * Closes the wholesaler list screen when the attached view is clicked.
 */
package app.wholesaler.reselling

import android.view.View
import com.o1.shop.ui.wholesalerList.WholesalerListActivity

class BackClickListener(private val activity: WholesalerListActivity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        activity.finish()
    }
}
