/*
 * Passes any error from the repeat-order call straight to the view model's handleError, with no
 * other state change.
 */
package app.supply.cancellation

import io.reactivex.functions.Consumer

class RepeatOrderErrorHandler<T>(private val viewModel: SupplyOrderCancellationViewModel): Consumer<Throwable> {
    override fun accept(t: Throwable) {
        viewModel.handleError(t)
    }
}
