/*
 * Clears the loading flag, then hands the error to handleError for the existing-details fetch.
 */
package app.payment.gateway

import io.reactivex.functions.Consumer

class GatewayErrorConsumer(private val viewModel: PaymentGatewayViewModel) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        viewModel.isLoading.postValue(false)
        viewModel.handleError(error)
    }
}
