/*
 * Selection is held twice: selectedPositions, which binding reads to tick each box, and
 * selectedItems, the matching items. Taps reach onSelectionChanged, which updates both and calls
 * the listener only when the count crosses MIN_SELECTED. setItems rebuilds selectedItems from the
 * positions after the list changes.
 */
package app.contacts.sellto

import android.view.ViewGroup
import android.widget.CheckBox
import androidx.lifecycle.Lifecycle
import com.ixneto.sell_to_your_contacts.RecommendedCategory
import com.o1.dash101.R
import com.o1.shop.ui.base.BaseAdapter

/**
 * The recommended sub-categories of a contact's profile, each with a check box. A profile needs at
 * least MIN_SELECTED of them: onTwoCategoriesSelectedListener hears true when the selection
 * reaches that and false when it drops below.
 */
class CategoryAdapter(parentLifeCycle: Lifecycle, categories: ArrayList<RecommendedCategory>) :
    BaseAdapter<RecommendedCategory, RecommendedCategoryViewHolder>(parentLifeCycle, categories) {

    /** Positions picked (also set before setItems to preselect a saved profile's categories). */
    val selectedPositions = LinkedHashSet<Int>()
    val selectedItems = ArrayList<RecommendedCategory>()
    var onTwoCategoriesSelectedListener: ((Boolean) -> Unit)? = null

    val selectedSubCategoryIds: List<Long?>
        get() = getSelectedCategories().map { it.subProductCategoryId }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendedCategoryViewHolder =
        RecommendedCategoryViewHolder(R.layout.layout_item_recommended_category, parent)

    override fun onBindViewHolder(holder: RecommendedCategoryViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val checkBox = holder.itemView.findViewById<CheckBox>(R.id.category_checkbox)
        // Detached first so that setting isChecked on a recycled holder does not fire the listener
        // it carried from its old position.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = selectedPositions.contains(position)
        checkBox.setOnCheckedChangeListener { _, isChecked -> onSelectionChanged(position, isChecked) }
    }

    fun setItems(categories: List<RecommendedCategory>) {
        updateItems(categories)
        selectedItems.clear()
        // getSelectedCategories skips positions beyond the new list's end, though they stay in
        // selectedPositions.
        selectedItems.addAll(getSelectedCategories())
    }

    fun clearSelections() {
        // Read before clearing, so the listener hears false only when the selection had been
        // enough.
        val wasEnough = selectedPositions.size >= MIN_SELECTED
        selectedPositions.clear()
        notifyDataSetChanged()
        if (wasEnough) onTwoCategoriesSelectedListener?.invoke(false)
    }

    /**
     * LinkedHashSet keeps pick order: picking rows 3 then 1 returns [item 3, item 1].
     */
    fun getSelectedCategories(): List<RecommendedCategory> =
        selectedPositions.filter { it < dataList.size }.map { dataList[it] }

    private fun onSelectionChanged(position: Int, isChecked: Boolean) {
        val wasEnough = selectedPositions.size >= MIN_SELECTED
        if (isChecked) {
            selectedPositions.add(position)
            selectedItems.add(dataList[position])
        } else {
            selectedPositions.remove(position)
            selectedItems.remove(dataList[position])
        }
        // With MIN_SELECTED 2, checking a second box turns false into true and the listener hears
        // true; checking a third changes nothing and stays silent.
        val isEnough = selectedPositions.size >= MIN_SELECTED
        if (wasEnough != isEnough) onTwoCategoriesSelectedListener?.invoke(isEnough)
    }

    companion object {
        const val MIN_SELECTED = 2
    }
}
