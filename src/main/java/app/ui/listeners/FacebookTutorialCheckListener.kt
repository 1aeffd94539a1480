/*
 * Logs each change of the "do not show" checkbox on the Facebook tutorial screen as a tutorial
 * action, with its checked state.
 */
package app.ui.listeners

import android.widget.CompoundButton
import com.o1.shop.ui.activity.FacebookTutorialActivity

internal class FacebookTutorialCheckListener(private val activity: FacebookTutorialActivity) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        FacebookTutorialActivity.logTutorialAction(activity, activity, "FACEBOOK_SHARE_WALL_DO_NOT_SHOW_CLICK", isChecked)
    }

}
