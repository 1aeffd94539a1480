package app.filter.viewmodel

import app.ui.decor.Resource
import io.reactivex.functions.Consumer

/**
 * On subscribe, posts the loading status of the reset.
 */
internal class ResetLoadingConsumer<T>(private val viewModel: FilterViewModel) : Consumer<T> {

    override fun accept(t: T) {
        viewModel.resetStatus.postValue(Resource.loading())
    }
}
