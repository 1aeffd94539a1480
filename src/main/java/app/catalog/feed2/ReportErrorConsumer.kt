/*
 * Casts each emitted value to Throwable and hands it to the view model's handleError.
 */
package app.catalog.feed2

import io.reactivex.functions.Consumer

internal class ReportErrorConsumer<T>(private val viewModel: CatalogProductViewModel) : Consumer<T> {

    override fun accept(t: T) {
        viewModel.handleError(t as Throwable)
    }
}
