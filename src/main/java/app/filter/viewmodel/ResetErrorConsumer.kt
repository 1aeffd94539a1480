package app.filter.viewmodel

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

/**
 * On error, posts the error status of the reset.
 */
internal class ResetErrorConsumer<T>(private val viewModel: FilterViewModel) : Consumer<T> {

    override fun accept(t: T) {
        viewModel.resetStatus.postValue(Resource(ResourceStatus.ERROR, null))
    }
}
