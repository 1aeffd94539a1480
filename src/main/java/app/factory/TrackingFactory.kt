/*
 * Returns a new SubscriptionViewModel on each call, forwarding the held AddressRemoteSource, named
 * rules, as the final argument after the scheduler provider, disposable container, error mapper
 * and preferences repository.
 */
package app.factory

import app.catalog.data.AddressRemoteSource
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.sollabex.feature.SubscriptionViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class TrackingFactory(
    val store: SchedulerProvider,
    val scheduler: CompositeDisposable,
    val analytics: NetworkErrorMapper,
    val config: StorePreferencesRepository,
    val rules: AddressRemoteSource
) : () -> SubscriptionViewModel {
    override fun invoke() = SubscriptionViewModel(
        store,
        scheduler,
        analytics,
        config,
        rules
    )
}
