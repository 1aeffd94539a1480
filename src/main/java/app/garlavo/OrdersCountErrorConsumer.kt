/*
 * RxJava error callback that forwards fetchOrdersCount failures to the view model's handleError.
 */
package app.garlavo

import io.reactivex.functions.Consumer

class OrdersCountErrorConsumer<T>(private val viewModel: GarlaVoMainViewModel) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        viewModel.handleError(t)
    }
}
