/*
 * Forwards every Throwable it receives to MainFeedPopupViewModel.handleError, as an RxJava error
 * callback.
 */
package app.feedback

import io.reactivex.functions.Consumer

class ExitIntentErrorConsumer(private val viewModel: MainFeedPopupViewModel) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        viewModel.handleError(throwable)
    }

}
