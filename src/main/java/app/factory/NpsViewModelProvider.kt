/*
 * Supplies NpsViewModel through Function0, so a caller holding only a () -> NpsViewModel can build
 * one on demand. Its second parameter is a CompositeDisposable, imported under the alias b. Each
 * dependency is stored privately and read only in invoke.
 */
package app.factory

import app.catalog.data.StorePreferencesRepository
import app.zalvora.HappinessRepository
import app.zalvora.NpsViewModel
import app.network2.NetworkErrorMapper
import app.util.AppPreferences
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable as b

/**
 * Argument order below mirrors the NpsViewModel constructor; filter and session are the happiness
 * repository and app preferences, passed positionally.
 */
internal class NpsViewModelProvider(
    private val config: SchedulerProvider,
    private val disposables: b,
    private val store: NetworkErrorMapper,
    private val settings: StorePreferencesRepository,
    private val filter: HappinessRepository,
    private val session: AppPreferences
) : Function0<NpsViewModel> {
    /**
     * A new NpsViewModel is built per invoke, while all six dependencies are shared references.
     */
    override fun invoke(): NpsViewModel {
        return NpsViewModel(
            config,
            disposables,
            store,
            settings,
            filter,
            session
        )
    }
}
