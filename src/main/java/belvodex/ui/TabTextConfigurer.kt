/*
 * Gives each tab a centred TextView as its custom view, with its title and style chosen by
 * position. Tab 0 shows the recharge text in bright blue bold, and tab 1 the history text in dark
 * grey normal, so the first tab starts out looking selected.
 */
package belvodex.ui

import android.graphics.Typeface
import android.view.Gravity
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.o1.dash101.R
import com.o1.shop.ui.belvodex.BelvoDexActivity

class TabTextConfigurer(private val activity: BelvoDexActivity) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val tabTextView = TextView(activity)
        tab.customView = tabTextView
        tabTextView.gravity = Gravity.CENTER
        // Any position other than 0 or 1 gets an empty TextView with default colour and typeface.
        when (position) {
            0 -> {
                tabTextView.text = tabTextView.resources.getString(R.string.recharge)
                tabTextView.setTextColor(ContextCompat.getColor(activity, R.color.bright_blue))
                tabTextView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
            }
            1 -> {
                tabTextView.text = tabTextView.resources.getString(R.string.history)
                tabTextView.setTextColor(ContextCompat.getColor(activity, R.color.text_dark_grey))
                tabTextView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL)
            }
        }
    }
}
