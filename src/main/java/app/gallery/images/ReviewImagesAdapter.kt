/*
 * Shows review images from a list that may be null, one preview row per image. Each imageUrl is
 * loaded with Glide behind a loader drawable, with no animation and fitCenter scaling.
 */
package app.gallery.images

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtils
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.ixneto.catalogProducts.ReviewImage

class ReviewImagesAdapter(private val reviewImages: List<ReviewImage>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null list reports zero items, so RecyclerView binds no rows for it.
     */
    override fun getItemCount(): Int = reviewImages?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only ever returns a ReviewImageViewHolder.
        val reviewImageViewHolder = holder as ReviewImageViewHolder
        val reviewImage: ReviewImage? = reviewImages?.get(position)

        Glide.with(reviewImageViewHolder.itemView.context).load(reviewImage?.imageUrl)
                .placeholder(AppUtils.getCompatDrawable(R.drawable.ic_loader_light, reviewImageViewHolder.itemView.context))
                .dontAnimate().fitCenter()
                .into(reviewImageViewHolder.itemView.findViewById<View>(R.id.image_preview) as AppCompatImageView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ReviewImageViewHolder(parent)
    }
}
