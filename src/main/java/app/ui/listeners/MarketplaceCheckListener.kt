/*
 * Logs each checked-state change of the Marketplace tutorial's "do not show" button as a tutorial
 * action, using the application context.
 */
package app.ui.listeners

import android.widget.CompoundButton
import com.o1.shop.ui.activity.MarketplaceTutorialActivity

internal class MarketplaceCheckListener(private val activity: MarketplaceTutorialActivity) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        activity.logTutorialAction(activity.applicationContext, "FACEBOOK_MARKETPLACE_DO_NOT_SHOW_CLICK", isChecked)
    }

}
