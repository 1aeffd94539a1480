package app.filter.viewmodel

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Action

/**
 * On completion, posts the success status of the reset.
 */
internal class ResetSuccessAction(private val viewModel: FilterViewModel) : Action {

    override fun run() {
        viewModel.resetStatus.postValue(Resource(ResourceStatus.SUCCESS, null))
    }
}
