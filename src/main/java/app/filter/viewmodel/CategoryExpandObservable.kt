/*
 * Builds, on subscription, the expandable list for one tapped category and marks each row selected
 * against the filter's stored category, sub-category and leaf ids, then emits the list once.
 */
package app.filter.viewmodel

import com.melvevia.client.remote.response.ixreTra.Category
import com.ixneto.filters.ExpandableCategory
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.plugins.RxJavaPlugins

/**
 * Groups each sub-category of the category with its leaf-categories,
 * each group and the whole list starting with a "Show all" entry.
 */
internal class CategoryExpandObservable<T>(private val viewModel: FilterViewModel, private val category: Category) : SingleOnSubscribe<ArrayList<ExpandableCategory>> {

    override fun subscribe(emitter: SingleEmitter<ArrayList<ExpandableCategory>>) {
        try {
            val list = ArrayList<ExpandableCategory>()
            category.categories.forEach { subCategory ->
                val expandableLeafCategories = subCategory.categories.map { leafCategory ->
                    ExpandableCategory(leafCategory.id, leafCategory.name,
                            parent = subCategory.id, parentName = subCategory.name,
                            isSelected = viewModel.filter.category?.get("leafCategoryId") == leafCategory.id)
                }.toCollection(ArrayList())
                // A sub-category's "Show all" row is ticked only when the stored leaf id is empty
                // and the sub id matches; a filter of {categoryId=5, subCategoryId=7,
                // leafCategoryId=""} ticks the "Show all" row of sub-category 7.
                expandableLeafCategories.add(0, ExpandableCategory(subCategory.id, "Show all", parent = subCategory.id,
                        isSelected = if (viewModel.filter.category?.get("leafCategoryId") == "") viewModel.filter.category?.get("subCategoryId") == subCategory.id else false))
                list.add(ExpandableCategory(subCategory.id, subCategory.name, expandableLeafCategories,
                        isSelected = viewModel.filter.category?.get("subCategoryId") == subCategory.id))
            }
            // Added after the loop at index 0 so it comes before every group; it is ticked only
            // when the stored sub id is empty and the category id matches.
            list.add(0, ExpandableCategory(category.id, "Show all", parent = category.id,
                    isSelected = if (viewModel.filter.category?.get("subCategoryId") == "") viewModel.filter.category?.get("categoryId") == category.id else false))

            emitter.onSuccess(list)
        } catch (throwable: Exception) {
            // tryOnError returns false once the subscriber is disposed, and the error then goes to
            // the global RxJava handler.
            if (!emitter.tryOnError(throwable)) {
                RxJavaPlugins.onError(throwable)
            }
        }
    }
}
