/*
 * Posts each SuccessResponse it receives to the view model's successState as a SUCCESS resource;
 * postValue lets this run on a background thread.
 */
package app.ctw.payment

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.SuccessResponse
import io.reactivex.functions.Consumer

class SuccessResponseConsumer(private val viewModel: FacebookAuthViewModel) : Consumer<SuccessResponse> {
    override fun accept(successResponse: SuccessResponse) {
        viewModel.successState.postValue(Resource(ResourceStatus.SUCCESS, successResponse))
    }
}
