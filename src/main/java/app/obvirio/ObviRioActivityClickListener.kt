/*
 * Any click on a view carrying this listener calls handleBackPress on the given
 * ObviRioScoreActivity.
 */
package app.obvirio

import android.view.View
import com.o1.shop.ui.dash101HappinessScore.ObviRioScoreActivity

class ObviRioActivityClickListener(private val activity: ObviRioScoreActivity): View.OnClickListener {
    override fun onClick(view: View?) {
        activity.handleBackPress()
    }
}
