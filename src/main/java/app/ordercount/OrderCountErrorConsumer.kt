/*
 * Error callback for the order-count request: it casts the item to Throwable and calls
 * handleError.
 */
package app.ordercount

import io.reactivex.functions.Consumer

class OrderCountErrorConsumer<T>(private val viewModel: OrderCountViewModel) :
    Consumer<T> {
    override fun accept(t: T) {
        val error = t as Throwable
        viewModel.handleError(error)
    }
}
