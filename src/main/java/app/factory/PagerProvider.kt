package app.factory

import app.catalog.data.StoreRepository
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.storetype.ui.StoreTypeViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * StoreType viewmodel.
 */
class PagerProvider(
    private val scheduler: SchedulerProvider,
    private val disposables: CompositeDisposable,
    private val errorMapper: NetworkErrorMapper,
    private val storePreferences: StorePreferencesRepository,
    private val storeRepository: StoreRepository
) : () -> StoreTypeViewModel {
    /**
     * Every call builds a new StoreTypeViewModel. All instances share the preferences, the store
     * source and the disposables container passed to this provider.
     */
    override fun invoke(): StoreTypeViewModel {
        return StoreTypeViewModel(
            schedulerProvider = scheduler,
            compositeDisposable = disposables,
            networkHelper = errorMapper,
            userRepository = storePreferences,
            storeTypeRepository = storeRepository
        )
    }
}
