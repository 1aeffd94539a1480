/*
 * Error callback for payment requests that turns off submitLoading and passes the throwable to the
 * view model's handleError.
 */
package app.ctw.payment

import io.reactivex.functions.Consumer

class PaymentErrorConsumer<T>(val viewModel: CtwPaymentViewModel) : Consumer<T> {
    override fun accept(t: T) {
        val throwable = t as Throwable
        viewModel.submitLoading.postValue(false)
        viewModel.handleError(throwable)
    }
}
