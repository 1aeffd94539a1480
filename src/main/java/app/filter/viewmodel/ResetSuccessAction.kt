package app.filter.viewmodel

import app.util.resource.Resource
import app.util.resource.ResourceStatus
import io.reactivex.functions.Action

/**
 * On completion, posts the success status of the reset.
 */
internal class ResetSuccessAction(private val viewModel: FilterViewModel) : Action {

    override fun run() {
        viewModel.resetStatus.postValue(Resource(ResourceStatus.SUCCESS, null))
    }
}
