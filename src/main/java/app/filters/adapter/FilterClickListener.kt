/*
 * Forwards a click only for an unselected option, so tapping the selected filter does not deselect
 * it in ComponentFilterAdapter.
 */
package app.filters.adapter

import android.view.View
import app.ui.decor.SelectableItem

class FilterClickListener(
    private val holder: ComponentFilterViewHolder,
    private val item: SelectableItem<FilterOption>,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (item.isSelected.not()) {
            holder.listener.onItemClick(item, holder.adapterPosition)
        }
    }
}
