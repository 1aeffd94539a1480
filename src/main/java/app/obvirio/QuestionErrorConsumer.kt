/*
 * Forwards a failed question fetch's Throwable to the view model's handleError.
 */
package app.obvirio

import io.reactivex.functions.Consumer

class QuestionErrorConsumer<T>(private val viewModel: ObviRioViewModel): Consumer<T> {
    override fun accept(t: T) {
        viewModel.handleError(t as Throwable)
    }
}
