/*
 * Routes each failure to the view model's handleError; the value must be a Throwable or the cast
 * fails.
 */
package orderplaced

import io.reactivex.functions.Consumer

class FailureConsumer(private val viewModel: OrderPlacedViewModel) : Consumer<Any?> {
    override fun accept(throwable: Any?) {
        with(viewModel) {
            handleError(throwable as Throwable)
        }
    }
}
