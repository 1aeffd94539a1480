/*
 * Passes a failed reseller request's error to the reseller view model's handleError, unchanged.
 */
package app.sideMenu

import io.reactivex.functions.Consumer

class ResellerErrorConsumer(private val viewModel: ResellerViewModel) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        viewModel.handleError(error)
    }
}
