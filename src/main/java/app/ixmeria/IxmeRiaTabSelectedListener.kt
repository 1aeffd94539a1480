/*
 * Restyles every tab's CustomTextView whenever a tab is selected. The selected tab becomes bright
 * blue bold sans-serif, and the others become dark grey normal sans-serif. The tab layout is
 * looked up again from the activity on each access. Reselect and unselect do nothing, so the
 * styling depends only on the newly selected tab.
 */
package app.ixmeria

import android.graphics.Typeface
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.o1.dash101.R
import com.o1.shop.ui.ixmeRia.IxmeRiaActivity
import com.o1.shop.ui.view.CustomTextView

class IxmeRiaTabSelectedListener (private val activity: IxmeRiaActivity) : TabLayout.OnTabSelectedListener {



    override fun onTabSelected(tab: TabLayout.Tab?) {
        if(activity.findViewById<TabLayout>(R.id.gcd_tab_layout).tabCount>=0)
        {
            for (i in 0..activity.findViewById<TabLayout>(R.id.gcd_tab_layout).tabCount)
            {
                val tabAt=activity.findViewById<TabLayout>(R.id.gcd_tab_layout).getTabAt(i)?.customView
                // Indexes with no tab, and tabs whose custom view is not a CustomTextView, are
                // left untouched.
                if(tabAt is CustomTextView)
                {
                    val textView=tabAt as CustomTextView
                    // A null tab leaves every tab in the unselected style.
                    if(tab!=null && i==tab.position){
                        textView.setTextColor(ContextCompat.getColor(activity, R.color.bright_blue))
                        textView.setTypeface(Typeface.SANS_SERIF,Typeface.BOLD);
                    }
                    else  {
                        textView.setTextColor(ContextCompat.getColor(activity, R.color.text_dark_grey))
                        textView.setTypeface(Typeface.SANS_SERIF,Typeface.NORMAL);
                    }
                }
            }
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }
}
