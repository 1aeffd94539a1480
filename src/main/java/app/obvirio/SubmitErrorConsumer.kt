/*
 * Forwards a failed submission's Throwable to the view model's handleError.
 */
package app.obvirio

import io.reactivex.functions.Consumer

class SubmitErrorConsumer(private val viewModel: ObviRioScoreReasonViewModel) : Consumer<Any> {

    override fun accept(param: Any) {
        viewModel.handleError(param as Throwable)
    }
}
