/*
 * Passes any error from the suborder request straight to the view model's handleError, with no
 * other state change.
 */
package app.supply.cancellation

import io.reactivex.functions.Consumer

class SuborderErrorHandler<T>(private val viewModel: SupplyOrderCancellationViewModel): Consumer<Throwable> {
    override fun accept(t: Throwable) {
        viewModel.handleError(t)
    }
}
