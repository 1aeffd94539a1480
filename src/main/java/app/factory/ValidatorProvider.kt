package app.factory

import app.catalog.data.StorePreferencesRepository
import app.catalog.data.SupportRemoteSource
import app.teldelio.TeldeLioViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * Customize theme viewmodel.
 */
class ValidatorProvider(
    private val scheduler: SchedulerProvider,
    private val disposables: CompositeDisposable,
    private val errorMapper: NetworkErrorMapper,
    private val supportRemoteSource: SupportRemoteSource,
    private val storePreferences: StorePreferencesRepository
) : () -> TeldeLioViewModel {
    /**
     * Every call builds a new TeldeLioViewModel. All instances share the support source, the
     * preferences and the disposables container supplied to this provider.
     */
    override fun invoke(): TeldeLioViewModel {
        return TeldeLioViewModel(
            schedulerProvider = scheduler,
            compositeDisposable = disposables,
            networkHelper = errorMapper,
            teldeLioPanelRepository = supportRemoteSource,
            userRepository = storePreferences
        )
    }
}
