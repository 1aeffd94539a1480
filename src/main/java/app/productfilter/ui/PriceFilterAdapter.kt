/*
 * Recycler adapter for price range options that is also its rows' click listener, passing each
 * click to an optional outer listener and then redrawing only the clicked row.
 */
package app.productfilter.ui

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.ui.snackbar.ItemClickListener
import com.o1.shop.ui.base.BaseAdapter
import com.ixneto.productFilters.ProductPriceFilter

class PriceFilterAdapter(
  parentLifeCycle: Lifecycle,
  val items: ArrayList<ProductPriceFilter>
) : BaseAdapter<ProductPriceFilter, PriceRangeFilterHolder>(parentLifeCycle, items),
  ItemClickListener<ProductPriceFilter> {
  var listener: ItemClickListener<ProductPriceFilter>? = null
  override fun onItemClick(item: ProductPriceFilter, position: Int) {
    listener?.onItemClick(item, position)
    // This runs after the listener, so the rebound row shows any change the listener made to the
    // filter.
    notifyItemChanged(position)
  }

  override fun onCreateViewHolder(view: ViewGroup, viewType: Int): PriceRangeFilterHolder = PriceRangeFilterHolder(view, this)
}
