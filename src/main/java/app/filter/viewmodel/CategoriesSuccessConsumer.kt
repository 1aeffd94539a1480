package app.filter.viewmodel

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.filters.ExpandableCategory
import io.reactivex.functions.Consumer

/**
 * On success, posts the expandable categories
 * with their sub-categories and leaf-categories.
 */
internal class CategoriesSuccessConsumer<T>(private val viewModel: FilterViewModel) : Consumer<T> {

    override fun accept(t: T) {
        viewModel.expandableCategoriesStatus.postValue(Resource(ResourceStatus.SUCCESS, t as ArrayList<ExpandableCategory>))
    }
}
