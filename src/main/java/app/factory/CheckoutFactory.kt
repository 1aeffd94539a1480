/*
 * Builds a new ReferralViewModel from the app.referral2 package on each call, forwarding the held
 * OrderRemoteSource as mapper between the error mapper and the preferences repository.
 */
package app.factory

import app.catalog.data.OrderRemoteSource
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.referral2.ReferralViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class CheckoutFactory(
    val store: SchedulerProvider,
    val scheduler: CompositeDisposable,
    val analytics: NetworkErrorMapper,
    val mapper: OrderRemoteSource,
    val config: StorePreferencesRepository
) : () -> ReferralViewModel {
    override fun invoke() = ReferralViewModel(
        store,
        scheduler,
        analytics,
        mapper,
        config
    )
}
