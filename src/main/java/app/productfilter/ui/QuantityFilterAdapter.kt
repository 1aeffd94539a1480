/*
 * Supplies quantity filter options to QuantityFilterHolder rows and serves as every row's click
 * listener, forwarding each click to the optional itemClickListener and then redrawing that row.
 */
package app.productfilter.ui

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.ui.snackbar.ItemClickListener
import com.o1.shop.ui.base.BaseAdapter
import com.ixneto.productFilters.ProductQuantityFilter

class QuantityFilterAdapter(parentLifeCycle: Lifecycle, val items: ArrayList<ProductQuantityFilter>) :
    BaseAdapter<ProductQuantityFilter, QuantityFilterHolder>(parentLifeCycle, items), ItemClickListener<ProductQuantityFilter> {

    var itemClickListener: ItemClickListener<ProductQuantityFilter>? = null

    override fun onItemClick(item: ProductQuantityFilter, position: Int) {
        itemClickListener?.onItemClick(item, position)
        // Runs even when itemClickListener is null, so the row is always rebound after a click.
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(view: ViewGroup, viewType: Int): QuantityFilterHolder {
        return QuantityFilterHolder(view, this)
    }
}
