/*
 * Forwards each emitted value, cast to Throwable, to the view model's handleError.
 */
package app.catalog.feed

import io.reactivex.functions.Consumer

internal class CatalogErrorConsumer<T>(
    private val viewModel: CatalogFeedViewModel
) : Consumer<T> {
    override fun accept(t: T) {
        viewModel.handleError(t as Throwable)
    }
}
