package app.catalog.shared

import com.melvevia.client.remote.request.CatalogFetchRequest

import io.reactivex.functions.Consumer

/**
 * On a fetch failure, stops the loading indicator and then passes the error to the view model. The
 * request parameter is not used.
 */
class FetchErrorConsumer<T>(
    private val owner: SharedCatalogsViewModel.ViewModelCallbacks,
    request: CatalogFetchRequest
) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        owner.viewModel.loadingLiveData.postValue(false)
        owner.viewModel.handleError(throwable)
    }
}
