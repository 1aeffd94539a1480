/*
 * Builds each page of the full-screen image carousel. It inflates a zoom layout, caps the
 * TouchImageView's zoom at 2.2 and has Glide load the URL at that position into it.
 */
package g.a.a.a.productshare

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.o1.shop.ui.productDetails.ProductDetailsActivity
import com.o1.shop.ui.view.TouchImageView
import app.carousel.BannerViewFactory

class ZoomImageViewFactory(private val activity: ProductDetailsActivity, private val imageUrls: ArrayList<String>) : BannerViewFactory {

    override fun createView(position: Int): View {

        val view =
                (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.carousel_zoom_image_view, null)
        val imageView = view.findViewById<View>(R.id.carousalImageView) as TouchImageView
        imageView.setMaxZoom(2.2f)

        // An out-of-range position throws IndexOutOfBoundsException after inflation but before any
        // load starts.
        Glide.with(activity)
                .load(imageUrls.get(position))
                .into(imageView)

        return view
    }
}
