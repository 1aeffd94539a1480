package app.ctw.payment

import app.util.EventHolder
import app.ui.decor.ResourceStatus
import com.ixneto.SuccessResponse
import io.reactivex.functions.Consumer

/**
 * Publishes a successful response as a one-off SUCCESS event on the view model.
 */
class SuccessResponseConsumer(private val viewModel: FacebookAuthViewModel) : Consumer<SuccessResponse> {
    override fun accept(successResponse: SuccessResponse) {
        viewModel.successState.postValue(EventHolder(ResourceStatus.SUCCESS, successResponse))
    }
}
