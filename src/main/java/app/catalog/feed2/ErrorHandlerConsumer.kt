/*
 * Forwards each received value, cast to Throwable, to the view model's handleError.
 */
package app.catalog.feed2

import io.reactivex.functions.Consumer

class ErrorHandlerConsumer<T>(private val viewModel: CatalogProductViewModel) : Consumer<T> {
    override fun accept(t: T) {
        viewModel.handleError(t as Throwable)
    }
}
