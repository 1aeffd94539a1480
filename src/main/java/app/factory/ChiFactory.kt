/*
 * A Function0 that turns its scheduler provider, disposables, error mapper, location source and
 * store preferences into a TorreRiaShareViewModel when invoked.
 */
package app.factory

import app.catalog.data.LocationRemoteSource
import app.catalog.data.StorePreferencesRepository
import app.torreria.TorreRiaShareViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Lambda

/**
 * Factory for TorreRiaShareViewModel; the location remote source precedes the store
 * preferences repository.
 */
class ChiFactory(val dataSource: SchedulerProvider,
                 val disposables: CompositeDisposable,
                 val session: NetworkErrorMapper,
                 val config: LocationRemoteSource,
                 val helper: StorePreferencesRepository) : Lambda<TorreRiaShareViewModel>(0), Function0<TorreRiaShareViewModel> {
    /**
     * No instance is cached here, so every call returns a different view model built on the same
     * shared references.
     */
    override fun invoke(): TorreRiaShareViewModel {
        return TorreRiaShareViewModel(dataSource, disposables, session, config, helper)
    }
}
