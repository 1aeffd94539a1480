/*
 * Builds carousel pages for testimonials. For a given position it inflates the carousel page
 * layout, stretches the image view to fill it, and loads that testimonial's image with Glide,
 * caching the downloaded data on disk.
 */
package app.sollabex.feature

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import app.carousel.BannerViewFactory
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.o1.shop.ui.sollabex.SollaBexActivity
import com.ixneto.sollabex.RapidDomainResponse
import com.bumptech.glide.load.engine.DiskCacheStrategy

class TestimonialPageFactory(private val response: RapidDomainResponse, private val activityRef: SollaBexActivity) : BannerViewFactory {

    @SuppressLint("InflateParams")
    override fun createView(position: Int): View {
        // The position indexes testimonials directly, so it must be below their count or the
        // lookup throws.
        val testimonial = response.testimonials[position]
        val layoutInflater = activityRef.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is inflated without a parent, which is what the lint suppression on this
        // method covers.
        val customView = layoutInflater.inflate(R.layout.carousel_custom_view, null)
        val appCompatImageView = customView.findViewById<AppCompatImageView>(R.id.carousalImageView)
        appCompatImageView.scaleType = ImageView.ScaleType.FIT_XY
        Glide.with(activityRef)
                .load(testimonial.imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(appCompatImageView)
        return customView
    }
}
