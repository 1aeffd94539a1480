/*
 * When clicked, opens the store link from the given metrics resource in a web view screen titled
 * "Your online store", then closes the drawer from its start edge. The data is cast to a nullable
 * ResellerMetricsModel, so null data passes a null link.
 */
package app.sideMenu

import android.view.Gravity
import android.view.View
import com.o1.shop.ui.activity.StaticWebViewActivity
import com.o1.shop.ui.sideMenu.SideMenuFragment
import com.melvevia.client.remote.request.SideMenuModels.ResellerMetricsModel
import app.ui.decor.Resource

class StoreLinkClickListener(private val fragment: SideMenuFragment, private val resellerMetrics: Resource<*>) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.startActivity(StaticWebViewActivity.createNotificationUrlIntent(fragment.context, (resellerMetrics.data as ResellerMetricsModel?)?.storeLink, 1, "", "Your online store"))
        fragment.mDrawerLayout.closeDrawer(Gravity.START)
    }
}
