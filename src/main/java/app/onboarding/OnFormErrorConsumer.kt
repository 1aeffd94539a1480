/*
 * Rx error callback for the form request: it first posts an ERROR resource with no data to the
 * form live data, then runs the view model's shared error handling.
 */
package app.onboarding

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class OnFormErrorConsumer(private val viewModel: OnboardingFlowViewModel) : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
        viewModel.formLiveData.postValue(
            Resource(
                ResourceStatus.ERROR,
                null
            )
        )

        viewModel.handleError(throwable)
    }

}
