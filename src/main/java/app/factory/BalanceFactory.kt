/*
 * Returns a new CollectionsFeedViewModel each time it is called as a function, passing its four
 * constructor values straight through in declaration order.
 */
package app.factory

import app.catalog.data.StorePreferencesRepository
import app.collections.CollectionsFeedViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class BalanceFactory(
    val store: SchedulerProvider,
    val scheduler: CompositeDisposable,
    val config: StorePreferencesRepository,
    val analytics: NetworkErrorMapper
) : () -> CollectionsFeedViewModel {
    /**
     * Every instance built here receives the same CompositeDisposable object held in scheduler.
     */
    override fun invoke() = CollectionsFeedViewModel(
        store,
        scheduler,
        config,
        analytics
    )
}
