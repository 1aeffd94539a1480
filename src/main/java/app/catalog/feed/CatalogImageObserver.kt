/*
 * Reacts to a LiveData String by type: 0 loads it as an image URL into the holder's
 * catalog_feed_image with Glide, 1 shows it as a share error in a MarginDialog, and other types do
 * nothing.
 */
package app.catalog.feed

import android.app.Activity
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.o1.dash101.R
import com.o1.shop.utils.DynamicHeightRoundedImageView
import app.order.dialog.MarginDialog

internal class CatalogImageObserver<T>(
    private val type: Int,
    private val holder: ResellerFeedViewHolder
) : Observer<T> {

    override fun onChanged(t: T) {
        when (type) {
            0 -> {
                t as String
                // Skips loading when the holder's layout has no catalog_feed_image view.
                if (holder.itemView.findViewById<DynamicHeightRoundedImageView>(R.id.catalog_feed_image) != null) {
                    Glide.with(holder.itemView.context)
                        .load(t)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .placeholder(R.color.pale_grey_2)
                        .into(holder.itemView.findViewById<DynamicHeightRoundedImageView>(R.id.catalog_feed_image))
                }
            }
            1 -> {
                t as String
                // Throws ClassCastException if the holder's context is not an Activity.
                MarginDialog(
                    holder.itemView.context as Activity,
                    holder.itemView.context,
                    holder
                ).broadcastShareError(t)
            }
        }
    }
}
