/*
 * Posts each emitted Boolean, paired with the view model's current catalog, to catalogSelected.
 */
package app.catalog.feed

import io.reactivex.functions.Consumer

internal class BooleanPairConsumer<T>(
    private val viewModel: CatalogFeedViewModel
) : Consumer<T> {
    override fun accept(t: T) {
        viewModel.catalogSelected.postValue(Pair(t as Boolean, viewModel.catalog.value))
    }
}
