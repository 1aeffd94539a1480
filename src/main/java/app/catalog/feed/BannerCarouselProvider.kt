/*
 * Builds one banner page view for a carousel from a list of banner items. The view holder supplies
 * the context for inflation, preference reads and Glide. createView picks the item by position,
 * inflates the page layout without a parent, loads the image and sets up the countdown timer. The
 * first page also gets a load carrying a FeedImageLoadListener, fed with the stored feed timing
 * and store id so that image load can be reported. Every page then loads the same URL without a
 * listener.
 */
package app.catalog.feed

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.o1.dash101.R
import com.o1.shop.utils.widget.CountDownTimerView
import com.ixneto.catalogs.BannerItem
import app.carousel.BannerViewFactory
import app.util.AppPreferences
import app.util.FeedImageLoadListener
import app.util.ImageLoadUtil

class BannerCarouselProvider constructor(
    private val viewHolder: ResellerFeedViewHolder,
    private val bannerItems: List<BannerItem>
) : BannerViewFactory {
    @SuppressLint("InflateParams")
    override fun createView(position: Int): View {
        val bannerItem = bannerItems[position]
        // The alternate image wins when present; imageUrl is used only when alternateImageUrl is
        // null.
        val imageUrl = bannerItem.alternateImageUrl ?: bannerItem.imageUrl
        val inflater = viewHolder.itemView.context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing null as the parent leaves the layout params to whatever attaches the returned
        // view.
        val view = inflater.inflate(R.layout.carousel_custom_view, null)
        val imageView = view.findViewById<ImageView>(R.id.carousalImageView)
        if (position == 0) {
            val imageLoadUtil = ImageLoadUtil.instance
            viewHolder.itemView?.let {
                // Both preference reads fall back to 0 when the key is absent.
                val timeToLoadFeed =
                    AppPreferences.getInstance(it.context).preferences?.getLong(
                        "TIME_TO_LOAD_FEED",
                        0
                    )
                val storeId =
                    AppPreferences.getInstance(it.context).preferences?.getLong(
                        "storeId",
                        0
                    )

                Glide.with(it.context)
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .listener(
                        FeedImageLoadListener(
                            imageLoadUtil,
                            storeId!!,
                            "Banner",
                            imageUrl,
                            timeToLoadFeed!!,
                            position
                        )
                    )
                    .into(imageView)
            }
        }
        viewHolder.itemView?.let {
            Glide.with(it.context)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(imageView)
        }
        val timerView = view.findViewById<CountDownTimerView>(R.id.count_down_timer)
        timerView.visibility = if (bannerItem.showTimer) View.VISIBLE else View.GONE
        // A shown timer gets its text and counts down to endTime; a hidden one is reset so no
        // count keeps running.
        if (bannerItem.showTimer) {
            timerView.text = bannerItem.timerText
            timerView.start(bannerItem.endTime)
        } else {
            timerView.reset()
        }
        return view
    }

}
