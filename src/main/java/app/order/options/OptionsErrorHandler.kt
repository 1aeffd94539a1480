/*
 * Hands each error from an Rx stream to handleError as a Throwable, the same as
 * OptionsErrorConsumer.
 */
package app.order.options

import io.reactivex.functions.Consumer

class OptionsErrorHandler<T>(private val viewModel: OrderOptionsViewModel): Consumer<T> {
    override fun accept(error: T) {
        viewModel.handleError(error as Throwable)
    }

}
