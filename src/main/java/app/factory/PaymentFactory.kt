/*
 * Returns a new BonusViewModel on each call, forwarding the held OrderRepository as filter ahead
 * of the preferences repository; SessionFactory passes the same arguments to
 * BonusEarningsListViewModel.
 */
package app.factory

import app.bonus.BonusViewModel
import app.catalog.data.OrderRepository
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class PaymentFactory(
    val store: SchedulerProvider,
    val scheduler: CompositeDisposable,
    val analytics: NetworkErrorMapper,
    val filter: OrderRepository,
    val config: StorePreferencesRepository
) : () -> BonusViewModel {
    override fun invoke() = BonusViewModel(
        store,
        scheduler,
        analytics,
        filter,
        config
    )
}
