package app.factory

import app.catalog.data.ReportRemoteSource
import app.catalog.data.StorePreferencesRepository
import app.help.ui.HelpContentViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable as b

/**
 * Builds HelpContentViewModel the same way ReviewProvider does; both pass user as the ReportRemoteSource
 * in last position.
 */
internal class ProfileProvider(
    private val config: SchedulerProvider,
    private val disposables: b,
    private val store: NetworkErrorMapper,
    private val settings: StorePreferencesRepository,
    private val user: ReportRemoteSource
) : Function0<HelpContentViewModel> {
    /**
     * A fresh view model per call; dependencies are shared.
     */
    override fun invoke(): HelpContentViewModel {
        return HelpContentViewModel(config, disposables, store, settings, user)
    }
}
