/*
 * Gives each tab from a TabLayoutMediator an inflated CustomTextView as its custom view. Tab 0
 * uses the bold layout, shows the share-daily label and is tinted bright blue. Every other
 * position uses the normal layout, and position 1 gets the join-Facebook-groups label in dark
 * grey. This matches the selected and unselected styling that IxmeRiaTabSelectedListener applies
 * later.
 */
package app.ixmeria

import android.view.Gravity
import android.view.LayoutInflater
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.o1.dash101.R
import com.o1.shop.ui.ixmeRia.IxmeRiaActivity
import com.o1.shop.ui.view.CustomTextView
import androidx.core.content.ContextCompat

class IxmeRiaTabConfigurator(private val activity: IxmeRiaActivity) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        var customTextView: CustomTextView? = null
        if (position == 0) {
            // Inflated with a null parent, so the layout root's own layout params are not applied;
            // centring is set on the view below instead.
            customTextView = LayoutInflater.from(activity).inflate(R.layout.custom_text_view_bold, null) as CustomTextView
        } else {
            customTextView = LayoutInflater.from(activity).inflate(R.layout.custom_text_view_normal, null) as CustomTextView
        }

        tab.customView = customTextView
        customTextView.gravity = Gravity.CENTER
        // Positions other than 0 and 1 keep the normal layout but get no text or colour.
        when (position) {
            0 -> {
                customTextView.text = customTextView.resources.getString(R.string.share_daily)
                customTextView.setTextColor(ContextCompat.getColor(activity, R.color.bright_blue))
            }
            1 -> {
                customTextView.text = customTextView.resources.getString(R.string.join_facebook_groups)
                customTextView.setTextColor(ContextCompat.getColor(activity, R.color.text_dark_grey))
            }
        }


    }
}
