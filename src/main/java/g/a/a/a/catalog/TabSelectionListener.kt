/*
 * Restyles the catalog tabs when the user picks one, then logs the page view. On selection it goes
 * through each tab's custom TextView. The chosen tab becomes blue, bold sans-serif and the others
 * become grey, normal sans-serif. After that it asks the fragment to track the chosen position.
 * Reselecting or unselecting a tab does nothing.
 */
package g.a.a.a.catalog

import android.graphics.Typeface
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.o1.dash101.R

class TabSelectionListener(val catalogFragment : YourCatalogFragment) : TabLayout.OnTabSelectedListener{
    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

    override fun onTabSelected(tab: TabLayout.Tab?) {

        val tabs = catalogFragment.requireView().findViewById<TabLayout>(R.id.tabsLayout)
        // The range includes tabCount, and getTabAt returns null at that index. The safe call
        // therefore finds no view on the last pass and styles nothing there.
        for (i in 0..tabs.tabCount) {
            val currentTab = catalogFragment.requireView().findViewById<TabLayout>(R.id.tabsLayout).getTabAt(i)
            val customTextView = currentTab?.customView
            if (customTextView is TextView) {
                if (tab != null && i == tab.position) {
                    customTextView.setTextColor(
                            ContextCompat.getColor(customTextView.context,
                                    R.color.bright_blue))
                    customTextView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
                } else {
                    customTextView.setTextColor(
                            ContextCompat.getColor(customTextView.context,
                                    R.color.text_dark_grey))
                    customTextView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL)
                }
            }
        }
        // Tracking runs only for a non-null tab, and only after all tabs are restyled.
        tab?.let{
            catalogFragment.trackPageView(tab.position)
        }
    }


}
