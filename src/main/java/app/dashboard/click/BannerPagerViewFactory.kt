/*
 * Builds one carousel page per banner. The page layout is inflated with no parent, and Glide,
 * bound to the fragment's activity, loads the banner's image URL into the page's image view.
 */
package app.dashboard.click

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import app.carousel.BannerViewFactory
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.melvevia.client.remote.response.dashboard.DashboardBannerImages

class BannerPagerViewFactory(
    private val fragment: DashboardFragment,
    private val banners: List<DashboardBannerImages>
) : BannerViewFactory {
    /**
     * position must index into banners, and the fragment must still have an activity, or this
     * throws.
     */
    override fun createView(position: Int): View {
        val bannerData = banners[position]
        val resource =
            fragment.activity!!
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = resource.inflate(R.layout.layout_dashboard_carousel_custom_view, null)
        val imageView = view.findViewById<ImageView>(R.id.carousalImageView_dashboard)
        Glide.with(fragment.activity!!).load(bannerData.imageUrl).into(imageView)
        return view
    }
}
