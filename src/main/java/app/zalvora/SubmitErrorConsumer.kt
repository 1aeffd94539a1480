/*
 * Error callback for submitRating: it casts the value to Throwable and passes it to handleError.
 */
package app.zalvora

import io.reactivex.functions.Consumer

class SubmitErrorConsumer<T>(private val viewModel: NpsViewModel) : Consumer<T> {

    override fun accept(value: T) {
        this.viewModel.handleError(value as Throwable)
    }
}
