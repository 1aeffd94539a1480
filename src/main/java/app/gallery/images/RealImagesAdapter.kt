/*
 * Shows full-size images from a fixed list, one preview row per RealImage. Each bind loads
 * imageUrl with Glide, shows a loader drawable until the image arrives, skips the animation and
 * scales with fitCenter. The item count is read from the list on every call.
 */
package app.gallery.images

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtils
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.ixneto.catalogProducts.RealImage

class RealImagesAdapter (private val imageList: ArrayList<RealImage>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = imageList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only ever returns a RealImageViewHolder.
        val imageViewHolder = holder as RealImageViewHolder
        val imageData = imageList[position]
        Glide.with(imageViewHolder.itemView.context).load(imageData.imageUrl)
                .placeholder(AppUtils.getCompatDrawable(R.drawable.ic_loader_light, imageViewHolder.itemView.context))
                .dontAnimate().fitCenter()
                .into(imageViewHolder.itemView.findViewById<View>(R.id.image_preview) as AppCompatImageView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RealImageViewHolder(parent)
    }
}
