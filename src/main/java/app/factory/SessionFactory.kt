/*
 * Returns a new BonusEarningsListViewModel on each call, passing the OrderRepository held as
 * filter before the preferences repository, the same argument list PaymentFactory gives to
 * BonusViewModel.
 */
package app.factory

import app.bonus.BonusEarningsListViewModel
import app.catalog.data.OrderRepository
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class SessionFactory(
    val store: SchedulerProvider,
    val scheduler: CompositeDisposable,
    val analytics: NetworkErrorMapper,
    val filter: OrderRepository,
    val config: StorePreferencesRepository
) : () -> BonusEarningsListViewModel {
    override fun invoke() = BonusEarningsListViewModel(
        store,
        scheduler,
        analytics,
        filter,
        config
    )
}
