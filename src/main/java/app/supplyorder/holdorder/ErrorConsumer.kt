/*
 * Error handler that only casts the value to Throwable and passes it to handleError.
 */
package app.supplyorder.holdorder

import io.reactivex.functions.Consumer

class ErrorConsumer<T>(private val viewModel: HoldOrderViewModel) : Consumer<T> {
    override fun accept(value: T) {
        viewModel.handleError(value as Throwable)

    }
}
