/*
 * An RxJava Consumer that casts each value to Throwable and passes it to handleError.
 */
package app.catalog.feed2

import io.reactivex.functions.Consumer as d

class ErrorForwardingConsumer<T>(val viewModel: CatalogProductViewModel) : d<T> {

    override fun accept(throwable: T) {
        viewModel.handleError(throwable as Throwable)
    }
}
