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
class ViewModelPairProvider(
    private val scheduler: SchedulerProvider,
    private val disposables: CompositeDisposable,
    private val errorMapper: NetworkErrorMapper,
    private val belvoDexRemoteRepository: BelvoDexRemoteRepository,
    private val storePreferences: StorePreferencesRepository
) : () -> BelvoDexRechargeViewModel {
    /**
     * Builds the recharge2 BelvoDexRechargeViewModel, not the one in the recharge package.
     * Each call returns a new instance, and all of them share this provider's disposables
     * container.
     */
    override fun invoke(): BelvoDexRechargeViewModel = BelvoDexRechargeViewModel(
        schedulerProvider = scheduler,
        compositeDisposable = disposables,
        networkHelper = errorMapper,
        belvoDexRechargeRepository = belvoDexRemoteRepository,
        userRepository = storePreferences
    )
}
