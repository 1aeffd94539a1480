/*
 * Forwards fetch errors to the owning SharedCatalogsViewModel, first posting false to its loading
 * flag so the spinner hides.
 */
package app.catalog.shared

import com.melvevia.client.remote.request.CatalogFetchRequest

import io.reactivex.functions.Consumer

class FetchErrorConsumer(
    private val owner: SharedCatalogsViewModel,
    request: CatalogFetchRequest
) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        owner.loadingLiveData.postValue(false)
        owner.handleError(throwable)
    }
}
