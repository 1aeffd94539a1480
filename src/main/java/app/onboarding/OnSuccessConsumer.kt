/*
 * Rx success callback that wraps the server's success response in a SUCCESS resource and posts it
 * to the view model's success live data for its observers.
 */
package app.onboarding

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.SuccessResponse
import io.reactivex.functions.Consumer

class OnSuccessConsumer(private val viewModel: OnboardingFlowViewModel) : Consumer<SuccessResponse> {
    override fun accept(response: SuccessResponse) {
        viewModel.successLiveData.postValue(
            Resource(
                ResourceStatus.SUCCESS,
                response
            )
        )
    }
}
