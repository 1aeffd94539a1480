/*
 * Opens the full-screen image viewer when a product image is tapped. It first records a
 * USER_CLICKED_VIEW analytics event. It then sets up the full-image CarouselView with one zoomable
 * page per URL and jumps to the tapped position. Next it sets the activity's full-image flag and
 * shows the viewer's container group. Three blank views around the viewer each get a
 * FullImageHideClickListener, told apart by index 0, 1 and 2.
 */
package g.a.a.a.productshare

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.o1.dash101.R
import com.o1.shop.ui.carouselViewLib.CarouselView
import com.o1.shop.ui.productDetails.ProductDetailsActivity
import app.factory.logAnalyticsEvent
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import unnamed.FullImageHideClickListener
import app.carousel.BannerClickCallback
import com.google.gson.Gson

class FullImageCarouselOpener(
		private val activity: ProductDetailsActivity,
		private val imageUrls: ArrayList<String>
) : BannerClickCallback {

	override fun onImageClick(position: Int) {
		val eventProperties = hashMapOf<String, Any>("VIEW_NAME" to "PRODUCT_IMAGE_CLICKED", "VIEW_TYPE" to "IMAGE_VIEWED")
		// Analytics failures are reported and swallowed, so the viewer still opens.
		try {
			val analyticsTracker = AnalyticsTracker.getInstance(activity)
			analyticsTracker.trackEvent("USER_CLICKED_VIEW", analyticsTracker.toEventProperties(eventProperties), true)
			val eventNameMap = hashMapOf("eventName" to "USER_CLICKED_VIEW")
			logAnalyticsEvent(activity, Gson().toJson(eventNameMap), Gson().toJson(eventProperties))
		} catch (e: Exception) {
			AnalyticsErrorReporter.logException(e)
		}

		activity.findViewById<CarouselView>(R.id.carousel_full_image).apply {
			slideInterval = 0
			setViewListener(ZoomImageViewFactory(activity, imageUrls))
			pageCount = imageUrls.size
			setIndicatorVisibility(View.GONE)
			// Taps on a full-screen image are ignored through NoOpPageListener.
			setImageClickListener(NoOpPageListener())

			// The position indexes imageUrls, and the pager scrolls to it smoothly.
			viewPager.setCurrentItem(position, true)
		}
		activity.isFullImageVisible = true
		activity.findViewById<Group>(R.id.group_full_image_container).visibility = View.VISIBLE

		activity.findViewById<TextView>(R.id.txt_blank_full_top_view).run {
			setOnClickListener(FullImageHideClickListener(0, activity))
		}
		activity.findViewById<ImageView>(R.id.img_blank_full_top_view).run {
			setOnClickListener(FullImageHideClickListener(1, activity))
		}
		activity.findViewById<TextView>(R.id.txt_blank_full_bottom_view).run {
			setOnClickListener(FullImageHideClickListener(2, activity))
		}
	}
}
