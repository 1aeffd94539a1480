/*
 * Hands each emitted throwable to the view model's handleError; other values fail the cast.
 */
package orderplaced

import io.reactivex.functions.Consumer

class ThrowableConsumer(private val viewModel: OrderPlacedViewModel) : Consumer<Any?> {
    override fun accept(throwable: Any?) {
        with(viewModel) {
            handleError(throwable as Throwable)
        }
    }
}
