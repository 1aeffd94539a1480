/*
 * Rx success callback that wraps the onboarding form response in a SUCCESS resource and posts it
 * to the form live data; postValue lets it be called off the main thread.
 */
package app.onboarding

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.melvevia.client.remote.response.onboardingflow.OnboardingFormResponse
import io.reactivex.functions.Consumer

class OnFormSuccessConsumer(private val viewModel: OnboardingFlowViewModel) : Consumer<OnboardingFormResponse> {
    override fun accept(response: OnboardingFormResponse) {
        viewModel.formLiveData.postValue(
            Resource(
                ResourceStatus.SUCCESS,
                response
            )
        )
    }
}
