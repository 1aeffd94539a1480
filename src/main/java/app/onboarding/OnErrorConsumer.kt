/*
 * Rx error callback that passes any throwable, null included, to the onboarding view model's error
 * handling.
 */
package app.onboarding

import io.reactivex.functions.Consumer

class OnErrorConsumer(private val viewModel: OnboardingFlowViewModel) : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
        viewModel.handleError(throwable)
    }
}
