/*
 * Callback that receives a selected category's row position, its sub-categories, name, id and
 * banner list.
 */
package app.ixbetix.category

import com.ixneto.catalogs.CategoryBannerItem
import com.ixneto.catalogs.IxbeTixSubCategory

interface CategoryNameClickListener {

    fun onCategoryNameClicked(categoryPosition: Int,subCategoryList:List<IxbeTixSubCategory>,
                              categoryName: String,
                              categoryId: Long,
                              categoryBannerList: List<CategoryBannerItem>)
}
