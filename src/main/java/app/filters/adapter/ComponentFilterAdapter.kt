/*
 * Shows filter options as a single-select list. Each row's holder reports clicks here, and
 * onItemClick marks only the clicked item as selected, passes its FilterOption value on and
 * redraws every row.
 */
package app.filters.adapter

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.ui.snackbar.ItemClickListener
import app.ui.decor.SelectableItem
import com.o1.shop.ui.base.BaseAdapter

class ComponentFilterAdapter(
    parentLifeCycle: Lifecycle,
    private val items: ArrayList<SelectableItem<FilterOption>>
) : BaseAdapter<SelectableItem<FilterOption>, ComponentFilterViewHolder>(parentLifeCycle, items), ItemClickListener<SelectableItem<FilterOption>> {

    var itemClickListener: ItemClickListener<FilterOption>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComponentFilterViewHolder {
        return ComponentFilterViewHolder(parent, this)
    }

    override fun onItemClick(item: SelectableItem<FilterOption>, index: Int) {
        // Example: with A selected and B clicked, A is cleared and B is set. A click on the option
        // that is already selected never reaches this method, because FilterClickListener drops
        // it.
        items.forEach {
            if (it != item && it.isSelected) {
                it.isSelected = false
            } else if (it == item && it.isSelected.not()) {
                it.isSelected = true
            }
        }

        itemClickListener?.onItemClick(item.value, index)
        notifyDataSetChanged()
    }
}
