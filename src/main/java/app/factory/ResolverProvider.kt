package app.factory

import app.catalog.data.LocationRemoteSource
import app.catalog.data.StorePreferencesRepository
import app.torreria.TorreRiaShareViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * Daily promotion share viewmodel.
 */
class ResolverProvider(
    private val scheduler: SchedulerProvider,
    private val disposables: CompositeDisposable,
    private val errorMapper: NetworkErrorMapper,
    private val locationRemoteSource: LocationRemoteSource,
    private val storePreferences: StorePreferencesRepository
) : () -> TorreRiaShareViewModel {
    /**
     * Every call builds a new TorreRiaShareViewModel. All instances share the location
     * source, the preferences and the disposables container passed to this provider.
     */
    override fun invoke(): TorreRiaShareViewModel {
        return TorreRiaShareViewModel(
            schedulerProvider = scheduler,
            compositeDisposable = disposables,
            networkHelper = errorMapper,
            torreRiaRepository = locationRemoteSource,
            userRepository = storePreferences
        )
    }
}
