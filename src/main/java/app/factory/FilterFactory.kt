/*
 * Returns a new EarningsSummaryViewModel on each call, handing it the held EarningsRepository as
 * the last argument after the common scheduler, disposable and error-mapper dependencies and the
 * preferences repository.
 */
package app.factory

import app.catalog.data.StorePreferencesRepository
import app.earnings.bank.EarningsRepository
import app.earnings.breakup.EarningsSummaryViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class FilterFactory(
    val store: SchedulerProvider,
    val scheduler: CompositeDisposable,
    val analytics: NetworkErrorMapper,
    val config: StorePreferencesRepository,
    val handler: EarningsRepository
) : () -> EarningsSummaryViewModel {
    override fun invoke() = EarningsSummaryViewModel(
        store,
        scheduler,
        analytics,
        config,
        handler
    )
}
