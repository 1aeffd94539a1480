/*
 * Handles a tap on a subcategory carousel banner by looking up the tapped banner and, when its
 * screenId is valid, sending a click analytics event and then opening that banner's destination
 * screen. The analytics step runs only when the carousel has a context and the banner has a name.
 * Tracking failures are caught and reported, so they never stop the navigation that follows.
 */
package app.subcategory

import android.content.Context
import app.carousel.BannerClickCallback
import app.factory.isNotZero
import app.factory.logAnalyticsEvent
import app.factory.openDestinationScreen
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import com.o1.shop.ui.carouselViewLib.CarouselView
import com.ixneto.catalogs.CategoryBannerItem
import com.google.gson.Gson
class CarouselBannerClickListener internal constructor(private val carousel: CarouselView
    , private val fragment: SubCategoryListFragment, private val bannerList: List<CategoryBannerItem>) :
    BannerClickCallback {
    override fun onImageClick(position: Int) {
        // The fragment sizes the carousel's pages from this same list, so a page position indexes
        // it directly; a position outside the list would throw.
        val bannerObject:CategoryBannerItem = bannerList[position]
        // The screenId must pass isNotZero and also be above 0; otherwise the tap is ignored
        // entirely, with no event and no navigation.
        if (bannerObject.screenId.isNotZero() && bannerObject.screenId!! > 0) {
            val context: Context? = carousel.context

            //Analytics code
            if (context != null) {
                val bannerNameValue: String? = bannerObject.bannerName
                bannerNameValue?.let{
                    val categoryName = fragment.categoryName
                    val eventProperties: MutableMap<String, Any> = HashMap()
                    eventProperties.put("VIEW_NAME", "BANNER")
                    eventProperties.put("VIEW_TYPE", "IMAGE_VIEW")
                    eventProperties.put("BANNER_NAME", it)
                    // The zero-based list index as passed in, so the first banner is logged as
                    // position 0.
                    eventProperties.put("BANNER_POSITION", position)
                    eventProperties.put("CATEGORY_NAME", categoryName)
                    try {
                        val analyticsTracker = AnalyticsTracker.getInstance(
                            context)
                        analyticsTracker.sendEvent("USER_CLICKED_VIEW",
                            analyticsTracker.buildEventProperties(eventProperties),
                            true)
                        // The event name is serialized as its own one-entry JSON map, separately
                        // from the properties map.
                        val firebaseMap = hashMapOf("eventName" to "USER_CLICKED_VIEW")
                        logAnalyticsEvent(context, Gson().toJson(firebaseMap),Gson().toJson
                        (eventProperties))
                    } catch (e: Exception) {
                        // Catching here lets the openDestinationScreen call after this block run
                        // whether or not the event was sent.
                        AnalyticsErrorReporter.reportException(e)
                    }
                }
            }
            // end of analytics code
            openDestinationScreen(carousel.context, bannerObject.screenId!!, bannerObject
                .screenInfo, bannerObject.webUrl,0)

        }
    }
}
