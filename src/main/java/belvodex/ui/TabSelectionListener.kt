/*
 * Restyles every tab whenever one is selected. The selected tab's custom TextView turns bright
 * blue and bold, and every other tab turns dark grey and normal, matching the styles
 * TabTextConfigurer applies when it creates the tabs.
 */
package belvodex.ui

import android.graphics.Typeface
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.o1.dash101.R
import com.o1.shop.ui.belvodex.BelvoDexActivity

class TabSelectionListener(private val activity: BelvoDexActivity) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        val tabCount = (activity.getViewById(R.id.shipping_credits_tab_layout) as TabLayout).tabCount
        // Runs up to tabCount inclusive; getTabAt returns null past the last tab
        for (i in 0..tabCount) {
            val tabTextView = (activity.getViewById(R.id.shipping_credits_tab_layout) as TabLayout).getTabAt(i)?.customView
            // Tabs whose custom view is not a TextView are skipped.
            if (tabTextView is TextView) {
                // A null tab leaves every tab in the unselected style.
                if (tab != null && i == tab.position) {
                    tabTextView.setTextColor(ContextCompat.getColor(activity, R.color.bright_blue))
                    tabTextView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
                } else {
                    tabTextView.setTextColor(ContextCompat.getColor(activity, R.color.text_dark_grey))
                    tabTextView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL)
                }
            }
        }
    }

    /**
     * Nothing happens here because onTabSelected already restyles all tabs.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }
}
