/*
 * Passes any error from the re-attempt call straight to the view model's handleError, changing no
 * other state.
 */
package app.supply.cancellation

import io.reactivex.functions.Consumer

class ReAttemptErrorHandler<T>(private val viewModel: SupplyOrderCancellationViewModel): Consumer<Throwable> {
    override fun accept(t: Throwable) {
        viewModel.handleError(t)
    }
}
