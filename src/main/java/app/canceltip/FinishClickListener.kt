/*
 * A click listener holding the tips activity: the clicked view is ignored, and the activity is
 * finished, which ends the screen.
 */
package app.canceltip

import android.view.View
import com.o1.shop.ui.cancelPreventTip.CancelPreventTipsActivity

/**
 * Closes the tips screen on any click (the navigation bar's back arrow).
 */
class FinishClickListener(private val activity: CancelPreventTipsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
