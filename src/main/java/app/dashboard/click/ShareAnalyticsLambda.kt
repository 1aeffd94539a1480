/*
 * Share-channel callback that tracks a CleverTap event named by the fragment's source. The event
 * records the dashboard page name, the store id, the chosen channel's value and the content type's
 * name. Of the constructor arguments, only the fragment is kept.
 */
package app.dashboard.click

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform
import app.util.AppConfig.ShareChannel
import app.ui.decor.Resource

class ShareAnalyticsLambda(
    context: Context,
    private val fragment: DashboardFragment,
    storeLogoResource: Resource<Bitmap>
) : (ShareChannel) -> Unit {

    override fun invoke(type: ShareChannel) {
        if (AppAnalyticsManager.getInstance() == null) {
            Log.e(
                "APP ANALYTICS MANAGER",
                "Please initialize the AppAnalyticsManager in Application file"
            )
        }
        AppAnalyticsManager.getInstance()!!.trackEvent(
            AnalyticsEvent(fragment.source)
                .setEventProperties(
                    hashMapOf<String, Any?>(
                        "PAGE_NAME" to "DASHBOARD",
                        "STORE_ID" to (fragment.viewModel as DashboardFragmentViewModel).storeId,
                        "SHARE_DESTINATION" to type.value,
                        "CONTENT_SHARED" to fragment.contentType.name
                    )
                ).forPlatforms(Platform.CLEVER_TAP)
        )
    }
}
