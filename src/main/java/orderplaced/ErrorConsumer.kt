/*
 * Passes each emitted error to the view model's handleError; a value that is not a Throwable fails
 * the cast.
 */
package orderplaced

import io.reactivex.functions.Consumer

class ErrorConsumer(private val viewModel: OrderPlacedViewModel) : Consumer<Any?> {
    override fun accept(throwable: Any?) {
        with(viewModel) {
            handleError(throwable as Throwable)
        }
    }
}
