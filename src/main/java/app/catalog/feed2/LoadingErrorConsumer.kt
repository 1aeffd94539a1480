/*
 * Handles an error by first clearing oosDialogFlag, then passing the Throwable to the view model's
 * handleError.
 */
package app.catalog.feed2

import io.reactivex.functions.Consumer

internal class LoadingErrorConsumer<T>(private val viewModel: CatalogProductViewModel) : Consumer<T> {
    override fun accept(t: T) {
        viewModel.oosDialogFlag.postValue(false)
        viewModel.handleError(t as Throwable)
    }
}
