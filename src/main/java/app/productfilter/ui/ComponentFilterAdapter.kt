/*
 * Adapter for the filter component list that is its rows' click listener: after a click, the
 * clicked component is the one selected item and the unwrapped component goes to an optional outer
 * listener.
 */
package app.productfilter.ui

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.ui.snackbar.ItemClickListener
import app.ui.decor.SelectableItem
import com.o1.shop.ui.base.BaseAdapter
import com.ixneto.productFilters.ProductFilterComponent

class ComponentFilterAdapter(
	parentLifeCycle: Lifecycle,
	private val items: ArrayList<SelectableItem<ProductFilterComponent>>
) : BaseAdapter<SelectableItem<ProductFilterComponent>, ComponentViewHolder>(parentLifeCycle, items),
	ItemClickListener<SelectableItem<ProductFilterComponent>> {
	var listener: ItemClickListener<ProductFilterComponent>? = null
	override fun onItemClick(item: SelectableItem<ProductFilterComponent>, position: Int) {
		val clickedItem = item
		// Only the clicked component stays selected
		items.forEach {
			// E.g. items A (selected), B and C with a click on C: A is cleared, C is set and B is
			// left as it is.
			if (it != clickedItem && it.isSelected) {
				it.isSelected = false
			} else if (it == clickedItem && !it.isSelected) {
				it.isSelected = true
			}
		}
		listener?.onItemClick(clickedItem.value, position)
		// The whole list is redrawn because the row that lost its selection is not tracked by
		// position.
		notifyDataSetChanged()
	}

	override fun onCreateViewHolder(view: ViewGroup, viewType: Int): ComponentViewHolder =
		ComponentViewHolder(view, this)
}
