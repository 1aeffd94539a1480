/*
 * Closes the bulk order activity on click, after popping the source entry from AnalyticsTracker.
 */
package app.bulkorder.ui

import android.view.View
import app.util.AnalyticsTracker
import com.o1.shop.ui.bulkorder.BulkOrderActivity

class BulkOrderExitListener(private val activity: BulkOrderActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        AnalyticsTracker.getInstance(activity).popSourceRealEstate()
        activity.finish()
    }

}
