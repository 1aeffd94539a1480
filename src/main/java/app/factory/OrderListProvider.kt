/*
 * Builds a ResellerFeedViewModel on each invoke from the three common dependencies plus the
 * StorePreferencesRepository, passed last.
 */
package app.factory

import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ixmeria.ResellerFeedViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable as b

internal class OrderListProvider(
    private val config: SchedulerProvider,
    private val disposables: b,
    private val store: NetworkErrorMapper,
    private val settings: StorePreferencesRepository
) : Function0<ResellerFeedViewModel> {
    override fun invoke(): ResellerFeedViewModel {
        // Every view model made here shares the single CompositeDisposable captured at
        // construction.
        return ResellerFeedViewModel(config, disposables, store, settings)
    }
}
