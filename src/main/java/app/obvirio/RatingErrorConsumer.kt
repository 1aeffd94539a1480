/*
 * Hands a failed rating submission's Throwable to the view model's handleError.
 */
package app.obvirio

import io.reactivex.functions.Consumer

class RatingErrorConsumer<T>(private val viewModel: ObviRioViewModel): Consumer<T> {
    override fun accept(t: T) {
        viewModel.handleError(t as Throwable)
    }
}
