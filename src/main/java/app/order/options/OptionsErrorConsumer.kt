/*
 * Hands each error from an Rx stream to the view model's handleError, cast to Throwable.
 */
package app.order.options

import io.reactivex.functions.Consumer

class OptionsErrorConsumer<T>(private val viewModel: OrderOptionsViewModel): Consumer<T> {
    override fun accept(error: T) {
        viewModel.handleError(error as Throwable)
    }
}
