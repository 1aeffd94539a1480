package app.catalog.feed2

import e4.a.c0.d

/**
 * Passes a throwable to the view model without posting any message state.
 */
class ErrorForwardingConsumer<T>(val viewModel: CatalogProductViewModel) : d<T> {

    override fun accept(throwable: T) {
        viewModel.handleError(throwable as Throwable)
    }
}
