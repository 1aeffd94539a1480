/*
 * Closes the given activity when clicked, first popping the analytics source page name if it
 * currently equals GET_CUSTOMERS_DAILY.
 */
package app.ixmeria

import android.view.View
import app.util.AnalyticsTracker
import com.o1.shop.ui.ixmeRia.IxmeRiaActivity

class IxmeRiaBackClickListener (private val activity: IxmeRiaActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        if(AnalyticsTracker.getInstance(activity).sourcePageName == "GET_CUSTOMERS_DAILY") {
            AnalyticsTracker.getInstance(activity).popSourcePageName()
        }
        activity.finish()
    }
}
