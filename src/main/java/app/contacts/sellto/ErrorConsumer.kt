/*
 * Passes each received value, cast to Throwable, to the view model's handleError.
 */
package app.contacts.sellto

import io.reactivex.functions.Consumer

class ErrorConsumer<T> (private val viewModel: ContactProfileViewModel) : Consumer<Any> {

    override fun accept(t: Any) {
        viewModel.handleError(t as Throwable)
    }
}
