/*
 * Handles taps on carousel banners, using the same banner list the carousel shows. Each tap
 * records the banner as the source real estate. It opens the destination screen only when the
 * banner has a positive screen id. It always sends a click analytics event, whether or not
 * navigation happened. Analytics failures are caught and reported, so they never break the click.
 */
package app.catalog.feed

import android.content.Context
import com.ixneto.catalogs.BannerItem
import app.carousel.BannerClickCallback
import app.factory.openDestinationScreen
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.AppPreferences
import app.util.AppUtils
import java.util.HashMap

class BannerClickHandler constructor(
    private val viewHolder: ResellerFeedViewHolder,
    private val bannerItems: List<BannerItem>
) : BannerClickCallback {
    override fun onImageClick(position: Int) {
        viewHolder.itemView.let {
            AnalyticsTracker.getInstance(it.context).pushSourceRealEstate("BANNER")
        }
        val bannerItem = bannerItems[position]
        // A screenId of 0 or less means there is no destination, so the tap is only tracked.
        if (bannerItem.screenId > 0) {
            viewHolder.itemView?.let {
                AppPreferences.getInstance(it.context).putString2("IS_FROM","BANNER")
            }
            openDestinationScreen(viewHolder.itemView.context, bannerItem.screenId, bannerItem.screenInfo, bannerItem.webUrl, bannerItem.offerId)
        }
        // The end time is formatted before tracking, while the start time goes through as stored.
        val endDate = AppUtils.formatDate(bannerItem.endTime)
        trackBanner(viewHolder.itemView.context, position.toString(), bannerItem, endDate, bannerItem.startTime)
    }

    private fun trackBanner(context: Context, position: String, bannerItem:BannerItem, endDate: String, startDate: String) {
        try {
            val map: MutableMap<String, Any> = HashMap()
            map["BANNER_NAME"] = bannerItem.bannerName
            map["BANNER_DESTINATION"] = bannerItem.screenId
            map["POSITION"] = position
            map["END_DATE"] = endDate
            map["START_DATE"] = startDate
            map["BANNER_TYPE"] = bannerItem.offerType
            map["ACTIVATED_USER"] = bannerItem.isActivatedUserSegment
            map["NON_ACTIVATED_USER"] = bannerItem.isNonActivatedUserSegment
            map["NEW_USER_SEGMENT"] = bannerItem.isNewUserSegment
            AnalyticsTracker.getInstance(context).run {
                sendEvent("SUPPLY_BANNER_CLICKED",
                    buildEventProperties(map),
                    true
                )
            }
            // This is set only after the event is sent, since an exception thrown above skips this
            // line.
            AnalyticsErrorReporter.action = "BANNER"
        } catch (ex: Exception) {
            AnalyticsErrorReporter.reportException(ex)
        }

    }
}
