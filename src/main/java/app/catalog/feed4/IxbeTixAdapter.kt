package app.catalog.feed4

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.o1.shop.ui.base.BaseAdapter
import com.ixneto.catalogs.IxbeTixSubCategory

class IxbeTixAdapter(parentLifeCycle: Lifecycle, categories:ArrayList<IxbeTixSubCategory?>):BaseAdapter<IxbeTixSubCategory?, CategoryViewHolder>(parentLifeCycle, categories) {
	var collapsible = false
	var showingAll = false
	var collapsedCategories: List<IxbeTixSubCategory>? = null
	var allCategories: List<IxbeTixSubCategory>? = null
	var selectedCategoryId: Long? = 0
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
		// The lambdas reach the adapter's live flags and lists, while the numbers passed here are
		// read once at creation; allCategories must be set before either button is tapped, or the
		// !! throws.
		return CategoryViewHolder(parent, collapsible, showingAll,
			showMore = {
				showingAll = true
				showCategories(allCategories!!) },
			showLess = {
				showingAll = false
				collapseCategories()
				showCategories(collapsedCategories!!)
			}, itemCount, allCategories?.size?:0, selectedCategoryId)
	}

	/** Appends categories after the ones shown: the rest of the grid, ending with "Less". */
	fun showCategories(categories: List<IxbeTixSubCategory>) {
		addItems(categories)
	}

	/** Empties the grid before the collapsed first rows are shown again. */
	fun collapseCategories() {
		clearItems()
	}
}
