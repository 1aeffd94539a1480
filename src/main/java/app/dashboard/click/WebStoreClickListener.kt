/*
 * Click handler for the More screen that opens the store link from MoreScreenDetails in
 * StaticWebViewActivity, started through the hosting fragment.
 */
package app.dashboard.click

import android.view.View
import com.o1.dash101.R
import com.o1.shop.ui.activity.StaticWebViewActivity
import com.ixneto.dashboard.MoreScreenDetails

/**
 * Opens the store's website from the More screen.
 */
class WebStoreClickListener(private val fragment: MoreFragment, private val details: MoreScreenDetails) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The link comes from the details given at construction, so it does not change after later
        // LiveData updates.
        fragment.startActivity(StaticWebViewActivity.createNotificationUrlIntent(fragment.context,details.storeLink,1,"", fragment.getString(R.string.app_name_webstore)));
    }

}
