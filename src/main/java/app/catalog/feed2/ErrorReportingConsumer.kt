/*
 * Casts each value to Throwable and passes it to handleError on the view model.
 */
package app.catalog.feed2

import io.reactivex.functions.Consumer as d

class ErrorReportingConsumer<T>(val viewModel: CatalogProductViewModel) : d<T> {

    override fun accept(t: T) {
        viewModel.handleError(t as Throwable)
    }
}
