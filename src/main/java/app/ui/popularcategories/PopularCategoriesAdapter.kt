/*
 * Shows at most three trending categories in a list, with each row built by
 * PopularCategoryViewHolder. On every bind the row gets a fresh PopularCategoryItemClickListener.
 * That listener reads popularCategories and forwards the tapped entry to
 * popularCategoriesClickListener, so this handler must be assigned before any row is tapped.
 */
package app.ui.popularcategories

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import app.ui.base.BaseViewHolder
import com.o1.shop.ui.base.BaseAdapter
import com.melvevia.client.remote.response.searchsummary.TrendingCategory

class PopularCategoriesAdapter constructor(
    parentLifeCycle: Lifecycle,
    popularCollectionsList: ArrayList<TrendingCategory>)
    : BaseAdapter<TrendingCategory, BaseViewHolder<*, *>>(parentLifeCycle, popularCollectionsList) {

    private var maxDisplayCount = 3
    var popularCategories = popularCollectionsList
    lateinit var popularCategoriesClickListener: PopularCategoriesClickHandler

    /**
     * Caps the row count, so 7 categories give 3 rows and 2 give 2. Entries past the cap stay in
     * the list but are never bound.
     */
    override fun getItemCount(): Int {
        return if (popularCategories.size > maxDisplayCount) {
            maxDisplayCount
        } else {
            popularCategories.size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*, *> {
        return PopularCategoryViewHolder(parent)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*, *>, position: Int) {
        super.onBindViewHolder(holder, position)
        val viewHolderRecentSearch = holder as PopularCategoryViewHolder

        viewHolderRecentSearch.itemView.setOnClickListener(PopularCategoryItemClickListener(this, viewHolderRecentSearch))
    }
}
