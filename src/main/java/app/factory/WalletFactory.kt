/*
 * Returns a new HelpPageViewModel on each call, forwarding the held WishlistRemoteSource, named
 * rules, last after the scheduler provider, disposable container, error mapper and preferences
 * repository.
 */
package app.factory

import app.catalog.data.StorePreferencesRepository
import app.catalog.data.WishlistRemoteSource
import app.helppage.HelpPageViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class WalletFactory(
    val store: SchedulerProvider,
    val scheduler: CompositeDisposable,
    val analytics: NetworkErrorMapper,
    val config: StorePreferencesRepository,
    val rules: WishlistRemoteSource
) : () -> HelpPageViewModel {
    override fun invoke() = HelpPageViewModel(
        store,
        scheduler,
        analytics,
        config,
        rules
    )
}
