/*
 * An RxJava consumer that passes the received value to `handleError` as a `Throwable`.
 */
package app.catalog.feed2

import io.reactivex.functions.Consumer

class ErrorConsumer<T>(private val viewModel: CatalogProductViewModel) : Consumer<T> {
    override fun accept(t: T) {
        // The cast throws `ClassCastException` if the value is not a `Throwable`.
        viewModel.handleError(t as Throwable)
    }
}
