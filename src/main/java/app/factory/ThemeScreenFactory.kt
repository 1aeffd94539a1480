/*
 * Zero-argument function that builds a GarlaVoMainViewModel; each invoke passes the five held
 * values straight through in their declared order.
 */
package app.factory

import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.garlavo.GarlaVoMainViewModel
import app.garlavo.GarlaVoRepository
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Lambda

/**
 * The parameter order here differs from the other factories, with eventBus last, to match
 * GarlaVoMainViewModel.
 */
class ThemeScreenFactory(
    private val schedulerProvider: SchedulerProvider,
    private val compositeDisposable: CompositeDisposable,
    private val networkService: GarlaVoRepository,
    private val storePreferences: StorePreferencesRepository,
    private val eventBus: NetworkErrorMapper
) : Lambda<GarlaVoMainViewModel>(0), () -> GarlaVoMainViewModel {

    /**
     * The GarlaVoRepository held as networkService goes third, and every call gives a new view
     * model while the held instances are shared.
     */
    override fun invoke(): GarlaVoMainViewModel {
        return GarlaVoMainViewModel(schedulerProvider, compositeDisposable, networkService, storePreferences, eventBus)
    }
}
