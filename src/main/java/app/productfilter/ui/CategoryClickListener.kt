/*
 * Click handler for a category row: it stores the checkbox state in its filter, then reports the
 * filter and row position to the holder's listener.
 */
package app.productfilter.ui

import android.view.View
import com.ixneto.productFilters.ProductCategoryFilter
import kotlinx.android.synthetic.main.item_product_category_filter.view.*

class CategoryClickListener(
  private val view: View,
  private val viewHolder: CategoryViewHolder,
  private val filter: ProductCategoryFilter
) :
  View.OnClickListener {
  override fun onClick(view: View) {
    val categoryFilter = filter
    // A checkbox toggles before onClick runs, so this stores the new state.
    categoryFilter.isSelected = this.view.checkbox_product_category_option.isChecked
    val holder = viewHolder
    holder.listener.onItemClick(filter, holder.bindingAdapterPosition)
  }
}
