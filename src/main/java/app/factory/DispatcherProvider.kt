/*
 * Supplies BonusSummaryViewModel through a no-argument function type, using only a scheduler,
 * disposables and an error mapper.
 */
package app.factory

import app.bonus.BonusSummaryViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * Bonus summary viewmodel.
 */
class DispatcherProvider(
    private val scheduler: SchedulerProvider,
    private val disposables: CompositeDisposable,
    private val errorMapper: NetworkErrorMapper
) : () -> BonusSummaryViewModel {
    /**
     * Each call yields a new view model sharing this provider's disposables container.
     */
    override fun invoke(): BonusSummaryViewModel {
        return BonusSummaryViewModel(
            schedulerProvider = scheduler,
            compositeDisposable = disposables,
            networkHelper = errorMapper
        )
    }
}
