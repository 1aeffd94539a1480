/*
 * Share-channel callback. When invoked with the chosen channel, it tracks a CleverTap event named
 * by the fragment's source. The event carries the dashboard page name, the store id from the
 * fragment's view model, the channel's value and the name of the fragment's content type.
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
import com.ixneto.updatedsharedcontent.LastUpdatedSharedContent

class ContentShareAnalyticsLambda(
    text: String?,
    sharedContent: LastUpdatedSharedContent,
    context: Context,
    private val fragment: DashboardFragment,
    updatedSharedContentRes: Resource<Bitmap>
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
