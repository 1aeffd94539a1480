/*
 * Builds a new ReferralViewModel from the app.referral package on each call, forwarding the held
 * CartRemoteSource as lister between the error mapper and the preferences repository.
 */
package app.factory

import app.catalog.data.CartRemoteSource
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.referral.ReferralViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class OrderFactory(
    val store: SchedulerProvider,
    val scheduler: CompositeDisposable,
    val analytics: NetworkErrorMapper,
    val lister: CartRemoteSource,
    val config: StorePreferencesRepository
) : () -> ReferralViewModel {
    override fun invoke() = ReferralViewModel(
        store,
        scheduler,
        analytics,
        lister,
        config
    )
}
