/*
 * Builds each page of the product carousel from image URLs. Each page inflates its own layout and
 * has Glide load its URL as a bitmap. When the bitmap arrives, the listener sets it on the image
 * view and fixes the carousel's height. Only page 0 can show the tag overlay, using the tag's
 * gradient, text and subtext. All other pages hide it, and page 0 hides it too when the tag is
 * null.
 */
package g.a.a.a.productshare

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource as GlideDataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener as GlideRequestListener
import com.bumptech.glide.request.target.Target as GlideTarget
import com.o1.dash101.R
import com.o1.shop.ui.carouselViewLib.CarouselView
import com.o1.shop.ui.productDetails.ProductDetailsActivity
import com.o1.shop.ui.view.CustomAppCompatImageView
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.catalogs.Tag
import app.carousel.BannerViewFactory

class TagCarouselFactory(
		val activity: ProductDetailsActivity,
		private val imageUrls: List<String>,
		private val tag: Tag?
) : BannerViewFactory {

	override fun createView(position: Int): View {
		// The position must lie within imageUrls, or this throws IndexOutOfBoundsException.
		val item = imageUrls[position]
		val view =
				(activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.carousel_custom_image_view, null)
		val imgView = view.findViewById<View>(R.id.carousalImageView) as ImageView

		Glide.with(activity)
				.asBitmap()
				.load(item)
				.listener(object : GlideRequestListener<Bitmap?> {
					override fun onLoadFailed(
							e: GlideException?,
							model: Any?,
							target: GlideTarget<Bitmap?>?,
							isFirstResource: Boolean
					): Boolean {
						// Returning false lets Glide go on to notify the target of the failure.
						return false
					}

					override fun onResourceReady(
							resource: Bitmap?,
							model: Any?,
							target: GlideTarget<Bitmap?>?,
							dataSource: GlideDataSource?,
							isFirstResource: Boolean
					): Boolean {
						val carouselView = activity.findViewById<CarouselView>(R.id.carouselViewProduct)
						val params = carouselView.layoutParams
						// Sets the carousel height to the 400dp dimension, truncated to whole
						// pixels, once a bitmap is ready.
						params.height = activity.resources.getDimension(R.dimen.dimension_400dp).toInt()

						imgView.setImageBitmap(resource)

						// Returning true stops Glide from setting the bitmap on the target, which
						// is why it is set by hand just above.
						return true
					}
				})
				.into(imgView)

		val tagContainer = view.findViewById<View>(R.id.tag_layout)
		val endTail = view.findViewById<View>(R.id.tag_end_tail) as CustomAppCompatImageView


		val mainTagText = view.findViewById<View>(R.id.main_tag) as CustomTextView
		val subTagText = view.findViewById<View>(R.id.sub_tag) as CustomTextView
		val tagMainLayout = view.findViewById<View>(R.id.tag_main_layout)

		// only the first image of the carousel shows the tag
		if (position == 0 && tag != null) {
			// Both gradient colours must be non-empty; otherwise the layout's default background
			// and tail tint stay.
			if (tag.rightGradient.isNotEmpty() && tag.leftGradient.isNotEmpty()) {
				val tagBackground: GradientDrawable =
						ContextCompat.getDrawable(activity, R.drawable.tag_background) as GradientDrawable
				endTail.clearColorFilter()
				// parseColor expects strings such as #RRGGBB or #AARRGGBB and throws
				// IllegalArgumentException on anything it cannot parse.
				tagBackground.colors = intArrayOf(Color.parseColor(tag.leftGradient), Color.parseColor(tag.rightGradient))
				tagContainer.background = tagBackground
				// The tail is tinted with the right-hand colour so that it continues the
				// gradient's end.
				endTail.setColorFilter(Color.parseColor(tag.rightGradient), PorterDuff.Mode.MULTIPLY)
			}


			// Each text line is shown only when non-empty, so a tag with neither text still shows
			// its background.
			if (tag.text.isNullOrEmpty()) {
				mainTagText.visibility = View.GONE
			} else {
				mainTagText.text = tag.text
				mainTagText.visibility = View.VISIBLE
			}

			if (tag.subtext.isNullOrEmpty()) {
				subTagText.visibility = View.GONE
			} else {
				subTagText.text = tag.subtext
				subTagText.visibility = View.VISIBLE
			}

			tagMainLayout.visibility = View.VISIBLE
		} else {
			tagMainLayout.visibility = View.GONE
		}

		return view
	}
}
