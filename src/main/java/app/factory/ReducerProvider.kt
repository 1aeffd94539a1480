package app.factory

import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.belvodex.recharge2.BelvoDexRechargeViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import belvodex.ui.BelvoDexRemoteRepository

/**
 * Shipping credits recharge viewmodel.
 */
class ReducerProvider(
    private val scheduler: SchedulerProvider,
    private val disposables: CompositeDisposable,
    private val errorMapper: NetworkErrorMapper,
    private val belvoDexRemoteRepository: BelvoDexRemoteRepository,
    private val storePreferences: StorePreferencesRepository
) : () -> BelvoDexRechargeViewModel {
    /**
     * Builds the recharge screen's BelvoDexRechargeViewModel. Each call returns a new instance
     * that shares this provider's disposables.
     */
    override fun invoke(): BelvoDexRechargeViewModel = BelvoDexRechargeViewModel(
        schedulerProvider = scheduler,
        compositeDisposable = disposables,
        networkHelper = errorMapper,
        belvoDexRechargeRepository = belvoDexRemoteRepository,
        userRepository = storePreferences
    )
}
