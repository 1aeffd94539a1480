/*
 * Turns a tap on a popular-category row into a PopularCategoriesClickHandler call.
 */
package app.ui.popularcategories

import android.view.View

class PopularCategoryItemClickListener(
    private val adapter: PopularCategoriesAdapter,
    private val viewHolder: PopularCategoryViewHolder) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The position is read at click time, not bind time. The vendor id is sent as 0 and the
        // position is one-based, so the first row reports 1.
        adapter
            .popularCategoriesClickListener
            .onCategoryClicked(
                adapter.popularCategories[viewHolder.adapterPosition].categoryName,
                adapter.popularCategories[viewHolder.adapterPosition].categoryId,
                adapter.popularCategories[viewHolder.adapterPosition].subCategoryName,
                adapter.popularCategories[viewHolder.adapterPosition].subCategoryId,
                0,
                viewHolder.adapterPosition + 1
            )
    }
}
