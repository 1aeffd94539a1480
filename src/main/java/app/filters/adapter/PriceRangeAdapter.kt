/*
 * Lists price ranges as independent checkboxes, so several ranges can be selected at once.
 * CheckBoxClickListener updates the clicked option's isSelected first. onItemClick then forwards
 * the option to the optional itemClickListener and redraws just that row.
 */
package app.filters.adapter

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.ui.snackbar.ItemClickListener
import app.ui.decor.SelectableItem
import com.o1.shop.ui.base.BaseAdapter

class PriceRangeAdapter(
    parentLifeCycle: Lifecycle,
    private val items: ArrayList<SelectableItem<String>>
) : BaseAdapter<SelectableItem<String>, PriceRangeViewHolder>(parentLifeCycle, items), ItemClickListener<SelectableItem<String>> {

    var itemClickListener: ItemClickListener<SelectableItem<String>>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PriceRangeViewHolder {
        return PriceRangeViewHolder(parent, this)
    }

    override fun onItemClick(item: SelectableItem<String>, index: Int) {
        itemClickListener?.onItemClick(item, index)
        notifyItemChanged(index)
    }
}
