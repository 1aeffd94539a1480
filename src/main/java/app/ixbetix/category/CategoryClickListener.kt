/*
 * Handles a tap on one category row by marking its position selected in the adapter, reporting
 * that category to the adapter's listener, and redrawing every row.
 */
package app.ixbetix.category

import android.view.View

class CategoryClickListener(val adapter: IxbeTixCategoryAdapter, val position: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        adapter.selectedPosition = position
        // The listener is skipped if the sub-category list, name, id or banner list is null, and
        // null sub-categories are dropped.
        adapter.categories[position].ixbeTixSubCategoryList?.let {
            adapter.categories[position].ixbeTixCategoryName?.let { categoryName ->
                adapter.categories[position].ixbeTixCategoryId?.let { id ->
                    adapter.categories[position].categoryBannerList?.let { banner ->
                        adapter.categoryNameClickListener.onCategoryNameClicked(position,
                            it.filterNotNull(), categoryName,
                            id.toLong(), banner)
                    }
                }
            }
        }
        adapter.notifyDataSetChanged()
    }

}
