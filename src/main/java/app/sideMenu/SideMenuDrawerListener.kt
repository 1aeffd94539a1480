/*
 * Fetches reseller metrics when the drawer opens while the main feed activity's drawerInitialized
 * flag is set. The flag is cleared before the fetch, so later opens don't fetch again until it is
 * set once more. The other drawer callbacks do nothing.
 */
package app.sideMenu

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.o1.shop.ui.mainFeed.MainFeedActivity
import com.o1.shop.ui.sideMenu.SideMenuFragment

class SideMenuDrawerListener(private val fragment: SideMenuFragment) : DrawerLayout.DrawerListener {
    override fun onDrawerOpened(drawerView: View) {
        if ((fragment.activity as MainFeedActivity).drawerInitialized) {
            (fragment.activity as MainFeedActivity).drawerInitialized = false
            fragment.viewModel.fetchResellerMetrics(fragment.requireContext())
        }
    }

    override fun onDrawerClosed(drawerView: View) {}

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

    override fun onDrawerStateChanged(newState: Int) {}
}
