/*
 * Click handler for a filter component row that reports a tap only while the row is not selected,
 * so tapping the active component again does nothing.
 */
package app.productfilter.ui

import android.view.View
import app.ui.decor.SelectableItem
import com.ixneto.productFilters.ProductFilterComponent

class ComponentClickListener(
  private val viewHolder: ComponentViewHolder,
  private val item: SelectableItem<ProductFilterComponent>
) :
  View.OnClickListener {
  override fun onClick(view: View) {
    val clickedItem = item
    if (!clickedItem.isSelected) {
      val holder = viewHolder
      holder.listener.onItemClick(clickedItem, holder.bindingAdapterPosition)
    }
  }
}
