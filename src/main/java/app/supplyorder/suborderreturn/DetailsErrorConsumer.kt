/*
 * Passes a failed bank-details status request to the view model's handleError, casting the item to
 * Throwable.
 */
package app.supplyorder.suborderreturn

import io.reactivex.functions.Consumer

class DetailsErrorConsumer<T>(val viewModel: SupplySuborderReturnViewModel) : Consumer<T> {
    override fun accept(t: T) {
        viewModel.handleError(t as Throwable)
    }
}
