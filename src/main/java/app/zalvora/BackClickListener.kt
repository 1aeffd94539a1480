/*
 * Turns a view click into a call to the happiness score activity's onBackPressed, so the view acts
 * like the back key.
 */
package app.zalvora

import android.view.View
import com.o1.shop.ui.happinessscore.HappinessScoreActivity

class BackClickListener(private val activity:HappinessScoreActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.onBackPressed()
    }
}
