/*
 * Adapts a list of real images and sends each row click to an optional listener, with the whole
 * list and the clicked position.
 */
package app.catalog.feed2

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.o1.shop.ui.base.BaseAdapter
import com.ixneto.catalogProducts.RealImage

class RealImageAdapter(
    parentLifeCycle: Lifecycle,
    realImagesList: ArrayList<RealImage>
) : BaseAdapter<RealImage, RealImageViewHolder>(parentLifeCycle, realImagesList) {

  val realImages = realImagesList
  var showCount = false
  var selectedPosition = -1
  var listener: ListUpdateListener<RealImage>? = null

  /**
   * showCount and selectedPosition are copied into each holder when it is created, so later
   * changes reach only newly created holders.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
      RealImageViewHolder(parent, showCount, selectedPosition)

  override fun onBindViewHolder(holder: RealImageViewHolder, position: Int) {
    super.onBindViewHolder(holder, position)
    holder.itemView.setOnClickListener(RealImageClickListener(this, holder))
  }
}
