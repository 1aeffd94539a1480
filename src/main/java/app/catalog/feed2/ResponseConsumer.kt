/*
 * Ignores the received value and sets the view model's out-of-stock dialog flag to true.
 */
package app.catalog.feed2

import io.reactivex.functions.Consumer

class ResponseConsumer<T>(private val viewModel: CatalogProductViewModel) : Consumer<T> {
    override fun accept(t: T) = viewModel.oosDialogFlag.postValue(true)
}
