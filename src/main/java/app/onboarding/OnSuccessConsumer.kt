package app.onboarding

import app.util.EventHolder
import app.ui.decor.ResourceStatus
import com.ixneto.SuccessResponse
import io.reactivex.functions.Consumer

/**
 * Publishes a SUCCESS event to successLiveData; postValue allows any thread.
 */
class OnSuccessConsumer<T: Any>(private val viewModel: OnboardingFlowViewModel) : Consumer<SuccessResponse> {
    override fun accept(response: SuccessResponse) {
        viewModel.successLiveData.postValue(
            EventHolder(
                ResourceStatus.SUCCESS,
                response
            )
        )
    }
}
