/*
 * Recycler adapter for category options that is also its rows' click listener, passing each click
 * to an optional outer listener and then redrawing the clicked row.
 */
package app.productfilter.ui

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.ui.snackbar.ItemClickListener
import com.o1.shop.ui.base.BaseAdapter
import com.ixneto.productFilters.ProductCategoryFilter

class CategoryFilterAdapter(
  parentLifeCycle: Lifecycle,
  val items: ArrayList<ProductCategoryFilter>
) : BaseAdapter<ProductCategoryFilter, CategoryViewHolder>(parentLifeCycle, items),
  ItemClickListener<ProductCategoryFilter> {
  /**
   * When null, clicks still refresh the row but reach no one else.
   */
  var listener: ItemClickListener<ProductCategoryFilter>? = null
  override fun onItemClick(item: ProductCategoryFilter, position: Int) {
    listener?.onItemClick(item, position)
    // Asks RecyclerView to rebind just the clicked row.
    notifyItemChanged(position)
  }

  override fun onCreateViewHolder(view: ViewGroup, viewType: Int): CategoryViewHolder = CategoryViewHolder(view, this)
}
