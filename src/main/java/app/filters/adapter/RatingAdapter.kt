/*
 * Lists rating options as a single choice that can also be cleared. Row clicks come back to
 * onItemClick, which updates the isSelected flags, redraws only the rows that changed, and then
 * tells the optional itemClickListener, so the listener sees the new state. deSelectOption clears
 * every selection.
 */
package app.filters.adapter

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.ui.snackbar.ItemClickListener
import app.ui.decor.SelectableItem
import com.o1.shop.ui.base.BaseAdapter

class RatingAdapter(
    parentLifeCycle: Lifecycle,
    private val items: ArrayList<SelectableItem<String>>
) : BaseAdapter<SelectableItem<String>, RatingViewHolder>(parentLifeCycle, items), ItemClickListener<SelectableItem<String>> {

    var itemClickListener: ItemClickListener<SelectableItem<String>>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RatingViewHolder {
        return RatingViewHolder(parent, this)
    }

    override fun onItemClick(item: SelectableItem<String>, index: Int) {

        // Handle click event border-case
        if (item.isSelected) {
            item.isSelected = false
            notifyItemChanged(index)
        } else if (items.any { it.isSelected }) {
            var selectableIndex = -1
            items.forEachIndexed { i, selectableItem ->
                if (selectableItem != item && selectableItem.isSelected) {
                    selectableItem.isSelected = false
                    selectableIndex = i
                } else if (selectableItem == item && selectableItem.isSelected.not()) {
                    selectableItem.isSelected = true
                }
            }

            if (selectableIndex >= 0) notifyItemChanged(selectableIndex)
            notifyItemChanged(index)

        } else {
            // Nothing was selected, so only the clicked row changes.
            item.isSelected = true
            notifyItemChanged(index)
        }

        itemClickListener?.onItemClick(item, index)

    }

    /**
     * Clears the selected rating, as after the filters are reset.
     */
    fun deSelectOption() {
        items.forEachIndexed { index, item ->
            if (item.isSelected) {
                item.isSelected = false
                notifyItemChanged(index)
            }
        }
    }
}
