/*
 * Click listener that calls onBackPressed on the bar's activity and does nothing when the bar's
 * context is not an Activity.
 */
package app.wholesaler.feed

import android.app.Activity
import android.view.View

/**
 * The wholesaler feed's back arrow: goes back from the activity that holds the navigation bar.
 */
class BackArrowClickListener(private val navigationBar: View) : View.OnClickListener {
    override fun onClick(view: View?) {
        (navigationBar.context as? Activity)?.onBackPressed()
    }
}
