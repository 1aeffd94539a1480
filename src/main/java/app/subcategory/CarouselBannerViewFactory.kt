/*
 * Builds one carousel page per banner by inflating the subcategory carousel layout and loading the
 * banner's imageUrl into its ImageView with Glide. Glide shows a placeholder while loading and
 * caches the fetched source data on disk. Both inflation and Glide use the fragment's context, so
 * pages can only be created while the fragment is attached.
 */
package app.subcategory

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import app.carousel.BannerViewFactory
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.ixneto.catalogs.CategoryBannerItem
import com.bumptech.glide.load.engine.DiskCacheStrategy

internal class CarouselBannerViewFactory(private val
                                         fragment: SubCategoryListFragment,
                                         private val bannerList: List<CategoryBannerItem>) :
    BannerViewFactory {
    @SuppressLint("InflateParams")
    override fun createView(position: Int): View {
        val banner: CategoryBannerItem = bannerList[position]
        val inflater: LayoutInflater = fragment.context?.getSystemService(Context.
            LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with a null root drops the layout's own root layout parameters, which is what
        // the lint suppression above silences.
        val view: View = inflater.inflate(R.layout.subcategory_carousal_view, null)
        val subCategoryCarousalImageView: ImageView = view.findViewById(R.id.subCategoryCarousalImageView)
        Glide.with(fragment.context!!)
                .load(banner.imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.drawable.image_placeholder)
                .into(subCategoryCarousalImageView)
        return view
    }
}
