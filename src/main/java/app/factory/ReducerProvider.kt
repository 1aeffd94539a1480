package app.factory

import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.belvodex.recharge.BelvoDexRechargeViewModel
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
) : () -> Any {
    /**
     * Builds the recharge-package BelvoDexRechargeViewModel, which is a different class
     * from the recharge2 one. Each call returns a new instance that shares this provider's
     * disposables.
     */
    override fun invoke(): Any = BelvoDexRechargeViewModel(
        scheduler = scheduler,
        disposables = disposables,
        errorMapper = errorMapper,
        belvoDexRemoteRepository = belvoDexRemoteRepository,
        storePreferences = storePreferences
    )
}
