/*
 * Produces a TeldeLioViewModel whenever invoked, from its scheduler provider, disposables, error
 * mapper, SupportRemoteSource and StorePreferencesRepository.
 */
package app.factory

import app.catalog.data.StorePreferencesRepository
import app.catalog.data.SupportRemoteSource
import app.teldelio.TeldeLioViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Lambda

/**
 * Factory for TeldeLioViewModel; the support remote source is passed ahead of the store
 * preferences repository.
 */
class RhoFactory(val dataSource: SchedulerProvider,
                 val disposables: CompositeDisposable,
                 val session: NetworkErrorMapper,
                 val config: SupportRemoteSource,
                 val helper: StorePreferencesRepository) : Lambda<TeldeLioViewModel>(0), Function0<TeldeLioViewModel> {
    override fun invoke(): TeldeLioViewModel {
        // The factory caches nothing, so calling it twice yields two instances that share only the
        // injected dependencies.
        return TeldeLioViewModel(dataSource, disposables, session, config, helper)
    }
}
