/*
 * Builds the title view for each catalog tab when TabLayoutMediator lays out the tabs. The tab at
 * the fragment's selectedPage gets the bold layout and blue text. Every other tab gets the normal
 * layout and grey text. Positions 0 and 1 are titled SHARED and WISHLIST.
 */
package g.a.a.a.catalog

import android.view.Gravity
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView

class CatalogTabConfigurator(val catalogFragment : YourCatalogFragment) : TabLayoutMediator.TabConfigurationStrategy{
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val textLayout: CustomTextView = when(position){
            catalogFragment.selectedPage->{
                LayoutInflater.from(catalogFragment.context).inflate(R.layout.custom_text_view_bold, null) as CustomTextView
            }else->{
                LayoutInflater.from(catalogFragment.context).inflate(R.layout.custom_text_view_normal, null) as CustomTextView
            }
        }

        // This runs once per tab, so on every call the pager is moved to selectedPage and swiping
        // is switched off. Afterwards the user can change pages only through the tabs, not by
        // swiping.
        catalogFragment.requireView().findViewById<ViewPager2>(R.id.yourCatalogPager).setCurrentItem(catalogFragment.selectedPage)
        catalogFragment.requireView().findViewById<ViewPager2>(R.id.yourCatalogPager).isUserInputEnabled=false

        tab.customView = textLayout
        textLayout.gravity = Gravity.CENTER

        when(position){
            catalogFragment.selectedPage->{
                textLayout.setTextColor(
                        ContextCompat.getColor(textLayout.context,
                                R.color.bright_blue))
            }else->{

                textLayout.setTextColor(
                        ContextCompat.getColor(textLayout.context,
                                R.color.text_dark_grey))
            }
        }

        // Any position other than 0 or 1 keeps whatever text the inflated layout already has.
        when(position){
            0->{
                textLayout.text = "SHARED"
            }
            1->{
                textLayout.text = "WISHLIST"
            }
        }



    }
}
