package app.filter.viewmodel

import app.ui.decor.Resource
import io.reactivex.functions.Consumer

/**
 * On subscribe, posts the loading status of the expandable categories.
 */
internal class ShowLoadingConsumer<T>(private val viewModel: FilterViewModel) : Consumer<T> {

    override fun accept(t: T) {
        viewModel.expandableCategoriesStatus.postValue(Resource.loading())
    }
}
