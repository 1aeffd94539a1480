/*
 * Builds a LanraNiaViewModel from the three common dependencies followed by
 * StorePreferencesRepository and LanraNiaRepository, all captured at construction.
 */
package app.factory

import app.catalog.data.StorePreferencesRepository
import app.lanrania.LanraNiaRepository
import app.lanrania.LanraNiaViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable as b

/**
 * logger is the LanraNiaRepository and goes last, after settings.
 */
internal class SettingsProvider(
    private val config: SchedulerProvider,
    private val disposables: b,
    private val store: NetworkErrorMapper,
    private val settings: StorePreferencesRepository,
    private val logger: LanraNiaRepository
) : Function0<LanraNiaViewModel> {
    /**
     * Returns a new LanraNiaViewModel per call.
     */
    override fun invoke(): LanraNiaViewModel {
        // Although each call constructs a fresh view model, the CompositeDisposable, error mapper
        // and both repositories are the same objects every time, so state held in them is shared
        // across instances.
        return LanraNiaViewModel(
            config,
            disposables,
            store,
            settings,
            logger
        )
    }
}
