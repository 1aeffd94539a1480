/*
 * Passes each emitted value to the view model's handleError as a Throwable.
 */
package app.catalog.feed2

import io.reactivex.functions.Consumer

internal class ErrorConsumer2<T>(private val viewModel: CatalogProductViewModel) : Consumer<T> {

    override fun accept(t: T) {
        viewModel.handleError(t as Throwable)
    }
}
