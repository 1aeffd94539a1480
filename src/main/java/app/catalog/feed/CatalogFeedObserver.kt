/*
 * Observer that reuses one class for two jobs, picked by the integer type given at construction:
 * type 0 loads each emitted value as an image source into the holder's catalog image through Glide
 * with DATA disk caching, and type 1 passes it to a new MarginDialog's broadcastShareError. Any
 * other type ignores emissions.
 */
package app.catalog.feed

import android.app.Activity

import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import app.order.dialog.MarginDialog
import kotlinx.android.synthetic.main.list_item_catalog_feed.view.*

class CatalogFeedObserver<T>(private val type: Int, private val holder: CatalogFeedViewHolder) : Observer<T> {
  override fun onChanged(value: T) {
    when (type) {
      0 -> {
        Glide.with(holder.itemView.context)
          .load(value as String?)
          .diskCacheStrategy(DiskCacheStrategy.DATA)
          .into(holder.itemView.catalog_feed_image)
      }
      1 -> {
        holder.apply {
          MarginDialog(itemView.context as Activity?, itemView.context, this).broadcastShareError(value as String?)
        }
      }
    }
  }

}
