/*
 * Handles a tap on a dashboard carousel banner. When the banner's screen id is positive, it opens
 * the destination through AppUtils and then reports the click twice: as USER_CLICKED_VIEW through
 * AnalyticsTracker, also logged as JSON, and as BANNER_CLICKED to CleverTap through
 * AppAnalyticsManager. Banners whose screen id is zero or below do nothing.
 */
package app.dashboard.click

import android.util.Log
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform
import app.util.AppUtils
import app.carousel.BannerClickCallback
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.AppPreferences
import com.google.gson.Gson
import com.melvevia.client.remote.response.dashboard.DashboardBannerImages
import java.util.HashMap

class BannerClickTracker(
    private val fragment: DashboardFragment,
    private val banners: List<DashboardBannerImages>
) : BannerClickCallback {

    override fun onImageClick(position: Int) {
        // position must be within 0 until banners.size, or this throws before anything is opened
        // or tracked.
        val bannerData = banners[position]
        val screenInfo =
            bannerData.actionInfo.screenInfo
        val webUrl = bannerData.actionInfo.webUrl
        if (screenInfo.screenId > 0) {
            val destinationActivityClass =
                AppUtils.openDestinationScreen(
                    fragment.activity,
                    screenInfo.screenId,
                    AppUtils.extractScreenInfo(webUrl),
                    webUrl,
                    0L
                )
            // If openDestinationScreen returns null, the redirect target is recorded as the
            // literal StaticWebViewActivity name.
            val triggeredClass = destinationActivityClass?.toString() ?: "StaticWebViewActivity"


            val map: MutableMap<String, Any?> = HashMap()
            val act = fragment.activity!!

            map["VIEW_RESOURCE_ID"] = "DASHBOARD_BANNER"
            map["POSITION"] = position
            map["PAGE_NAME"] = "APP_MAIN_FEED"
            // Falls back to 0 when no storeId preference is stored.
            map["STORE_ID"] =
                AppPreferences.getInstance(act).preferences.getLong("storeId", 0)
            map["USER_PHONE"] = AppUtils.getUserPhone(act)
            map["PAGE_REDIRECTED_TO"] = triggeredClass
            // A failure here is only reported, so BANNER_CLICKED below is still tracked.
            try {
                val tracker: AnalyticsTracker = AnalyticsTracker.getInstance(act)
                val params: HashMap<String, Any> =
                    tracker.buildEventProperties(map)
                tracker.sendEvent("USER_CLICKED_VIEW", params, true)
                val idLog: MutableMap<String, Any?> = HashMap()
                idLog["eventName"] = "USER_CLICKED_VIEW"
                // The event name and the property map are serialised separately with Gson and
                // passed as two JSON strings.
                AppUtils.logAnalyticsEvent(act, Gson().toJson(idLog), Gson().toJson(map))
            } catch (e: java.lang.Exception) {
                AnalyticsErrorReporter.reportException(e)
            }

            if (AppAnalyticsManager.getInstance() == null) {
                Log.e(
                    "APP ANALYTICS MANAGER",
                    "Please initialize the AppAnalyticsManager in Application file"
                )
            }
            AppAnalyticsManager.getInstance()!!.trackEvent(
                AnalyticsEvent("BANNER_CLICKED")
                    .setEventProperties(
                        hashMapOf<String, Any?>(
                            "PAGE_REDIRECTED_TO" to triggeredClass,
                            "POSITION" to position
                        )

                    ).forPlatforms(Platform.CLEVER_TAP)
            )
        }
    }
}
