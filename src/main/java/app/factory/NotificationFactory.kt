/*
 * Returns a new SearchSuggestionViewModel on each call; unlike the other factories here, its
 * second argument is the StoreRemoteSource held as provider, placed before the disposable
 * container.
 */
package app.factory

import app.catalog.data.StoreRemoteSource
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import app.search.SearchSuggestionViewModel
import io.reactivex.disposables.CompositeDisposable

class NotificationFactory(
    val store: SchedulerProvider,
    val provider: StoreRemoteSource,
    val scheduler: CompositeDisposable,
    val analytics: NetworkErrorMapper,
    val config: StorePreferencesRepository
) : () -> SearchSuggestionViewModel {
    override fun invoke() = SearchSuggestionViewModel(
        store,
        provider,
        scheduler,
        analytics,
        config
    )
}
