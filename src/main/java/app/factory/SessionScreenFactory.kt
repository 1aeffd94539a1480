/*
 * Zero-argument function that builds a FarmingViewModel from the scheduler, disposable, error
 * mapper, BelvoDex repository and store preferences it holds.
 */
package app.factory

import app.brc.catalog.FarmingViewModel
import app.catalog.data.BelvoDexRepository
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Lambda

class SessionScreenFactory(
    private val schedulerProvider: SchedulerProvider,
    private val compositeDisposable: CompositeDisposable,
    private val eventBus: NetworkErrorMapper,
    private val sessionHandler: BelvoDexRepository,
    private val storePreferences: StorePreferencesRepository
) : Lambda<FarmingViewModel>(0), () -> FarmingViewModel {
    /**
     * Every call makes a new FarmingViewModel; the repository held as sessionHandler is passed
     * fourth, before storePreferences.
     */
    override fun invoke(): FarmingViewModel {
        return FarmingViewModel(schedulerProvider, compositeDisposable, eventBus, sessionHandler, storePreferences)
    }
}
