/*
 * Shows a tree of filter categories as one flat list. Tapping a parent inserts its children right
 * after it or removes them again. Tapping a leaf toggles it, clears every other selection and sets
 * the leaf's parent to match. The adapter is also the ItemClickListener it hands each view holder,
 * so rows report clicks back to onItemClick with their current adapter position, and
 * getItemViewType picks each holder's layout.
 */
package app.filters.adapter

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.ui.snackbar.ItemClickListener
import com.o1.shop.ui.base.BaseAdapter
import com.ixneto.filters.ExpandableCategory

/**
 * The adapter edits this same list in place to expand and collapse rows, so its contents always
 * mirror what is on screen.
 */
class ExpandableCategoryAdapter(parentLifeCycle: Lifecycle, val categories: ArrayList<ExpandableCategory>) : BaseAdapter<ExpandableCategory, ExpandableCategoryViewHolder>(parentLifeCycle, categories), ItemClickListener<ExpandableCategory> {

    /**
     * Receives leaf clicks after the adapter has updated the selection; while null, nobody outside
     * hears them.
     */
    var listener: ItemClickListener<ExpandableCategory>? = null

    override fun onItemClick(data: ExpandableCategory, position: Int) {
        // For example, a parent at position 3 with 4 children expands by inserting them at 4 to 7,
        // and collapses by clearing subList(4, 8), whose end is exclusive. A parent with an empty
        // children list inserts nothing but still flips its state.
        if (!data.isLeaf()) {
            // Sub-categories are shown directly below their parent item
            val subCategoriesStartPosition = position + 1
            if (data.isExpanded) {
                // Collapsing assumes the children still sit right after the parent and the list is
                // unchanged since expanding; a null children list throws here.
                categories.subList(subCategoriesStartPosition, subCategoriesStartPosition + data.categories?.size!!).clear()
                notifyItemRangeRemoved(subCategoriesStartPosition, data.categories?.size ?: 0)
            } else {
                // toList() copies the children into a new list first, so the main list and the
                // parent's list stay separate lists holding the same objects; a null children list
                // throws here.
                categories.addAll(subCategoriesStartPosition, data.categories?.toList()!!)
                notifyItemRangeInserted(subCategoriesStartPosition, data.categories?.size ?: 0)
            }
            // Toggled only after the list edit, so the branch above reads the state from before
            // the click.
            data.isExpanded = !data.isExpanded
        } else {
            // Toggled first, so tapping the selected leaf again deselects it, and its parent below
            // follows to false.
            data.isSelected = !data.isSelected
            // Clears every other selection, so at most one leaf stays selected. For example, with
            // leaf A selected at 5 and leaf B tapped at 9, A is cleared and redrawn, B turns
            // selected, and B's parent row turns selected too.
            categories.forEachIndexed { index, category ->
                if (index != position) {
                    // A collapsed, selected parent has its hidden children cleared as well, since
                    // they get no row to redraw.
                    if (!category.isLeaf() && !category.isExpanded && category.isSelected) {
                        category.categories?.forEach {
                            it.isSelected = false
                        }
                    }

                    // Only rows that were selected are redrawn, so unchanged rows get no
                    // notification.
                    if (category.isSelected) {
                        category.isSelected = false
                        notifyItemChanged(index)
                    }

                }

                // The parent item follows the selection state of its leaf
                if (category.id == data.parent && category.categories != null) {
                    // This runs after the clearing above, so a parent cleared in the same pass
                    // ends up with its leaf's new state.
                    category.isSelected = data.isSelected
                    notifyItemChanged(index)
                }
            }

            // Outside listeners hear only about leaf clicks; expand and collapse stay inside the
            // adapter.
            listener?.onItemClick(data, position)
        }
        // Both branches redraw the clicked row: its chevron after expanding or collapsing, its
        // tick after selecting.
        notifyItemChanged(position)
    }

    override fun getItemViewType(position: Int): Int {
        // Rows with a children list, even an empty one, use type 0 (expandable); rows without one
        // use type 1 (leaf).
        return when (categories[position].categories) {
            null -> {
                1
            }
            else -> {
                0
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExpandableCategoryViewHolder {
        return ExpandableCategoryViewHolder(viewType, parent, this)
    }
}
