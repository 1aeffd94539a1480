/*
 * On a banner image tap, hides the row's tooltip container and opens product details with the id
 * and name of the holder's current feed entity.
 */
package app.catalog.feed2

import android.view.View
import app.carousel.BannerClickCallback
import com.o1.dash101.R

class ResellerFeedClickListener(
  private val holder: ProductItemViewHolder,
  private val items: List<*>
): BannerClickCallback {
  override fun onImageClick(position: Int) {
    holder.itemView.findViewById<View>(R.id.tooltip_container).visibility = View.GONE
    val entity = holder.resellerFeedEntity
    holder.openProductDetails(entity.productId, entity.productName)
  }
}
