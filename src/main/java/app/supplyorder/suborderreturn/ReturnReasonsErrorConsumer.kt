/*
 * Passes a failed return-reasons request to the view model's handleError as a Throwable.
 */
package app.supplyorder.suborderreturn

import io.reactivex.functions.Consumer

class ReturnReasonsErrorConsumer<T>(val viewModel: SupplySuborderReturnViewModel) : Consumer<T> {
    override fun accept(t: T) {
        viewModel.handleError(t as Throwable)
    }
}
