/*
 * Shows a review's images as thumbnails, collapsing more than four into four cells with a "+n"
 * overlay on the last cell. The adapter is its own click target: every cell forwards clicks here,
 * and onItemClick either expands the grid or passes the click on to the outer listener. showAll is
 * the only mutable state, and nothing here sets it back to false once it is true.
 */
package g.a.a.a.reviews.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtils
import app.ui.snackbar.ItemClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.o1.dash101.R
import com.ixneto.catalogProducts.ReviewImage
import kotlinx.android.synthetic.main.list_item_reviews_image.view.*

class ReviewImagesAdapter(
    val images: List<ReviewImage>,
    val listener: ItemClickListener<ReviewImage>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemClickListener<ReviewImage> {

    // Only four images are shown until the fourth one (with the "+n" overlay) is tapped
    private var showAll: Boolean = images.size <= 4

    // Example: six images give 4 cells until expanded, then 6.
    override fun getItemCount(): Int {
        return if (images.size > 4 && !showAll) 4 else images.size
    }

    override fun onItemClick(item: ReviewImage, position: Int) {

        // Only the fourth cell (index 3) expands the grid, and only while collapsed; once
        // expanded, that cell opens its image like any other.
        if (!showAll && position == 3) {
            showAll = true
            notifyDataSetChanged()
        } else {
            listener.onItemClick(item, position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        (holder as ReviewImageViewHolder).let {
            val reviewImage = images[position]
            val size = images.size
            val showAll = showAll

            // A fresh listener on each bind captures this holder and image, so a recycled cell
            // clicks through to the image it now shows.
            it.itemView.setOnClickListener(ReviewImageClickListener(it, this, reviewImage))

            // Example: with six images the text is "+3", which counts the image under the overlay
            // plus the two hidden ones. The text is set on every cell but shown on one.
            it.itemView.image_count.text = "+${size - 3}"

            it.itemView.image_count.background =
                AppUtils.getCompatDrawable(R.drawable.grid_item_category_overlay, it.itemView.context)
            // Visibility is set on every bind, so a recycled cell never keeps an overlay from an
            // earlier position.
            it.itemView.image_count.visibility =
                if (it.adapterPosition == 3 && !showAll) View.VISIBLE else View.GONE

            Glide.with(it.itemView.context).load(reviewImage.thumbnailUrl)
                .transition(DrawableTransitionOptions.withCrossFade()).dontAnimate()
                .into(it.itemView.preview)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ReviewImageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_reviews_image, parent, false))
    }
}
