/*
 * Builds a HelpContentViewModel on each invoke from the three common dependencies, then the
 * StorePreferencesRepository and the ReportRemoteSource.
 */
package app.factory

import app.catalog.data.ReportRemoteSource
import app.catalog.data.StorePreferencesRepository
import app.help.ui.HelpContentViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable as b

/**
 * Identical construction to ProfileProvider; both yield HelpContentViewModel with user as
 * ReportRemoteSource.
 */
internal class ReviewProvider(
    private val config: SchedulerProvider,
    private val disposables: b,
    private val store: NetworkErrorMapper,
    private val settings: StorePreferencesRepository,
    private val user: ReportRemoteSource
) : Function0<HelpContentViewModel> {
    override fun invoke(): HelpContentViewModel {
        // Each call returns a new view model, while the CompositeDisposable and both repositories
        // passed to it are the instances captured at construction.
        return HelpContentViewModel(config, disposables, store, settings, user)
    }
}
