/*
 * Acts as a no-argument factory for WholesalerListViewModel. Every instance shares the scheduler,
 * disposables, error mapper, wholesaler list source and preferences given to this provider.
 */
package app.factory

import app.catalog.data.StorePreferencesRepository
import app.core.bundle.UiUtils
import app.network2.NetworkErrorMapper
import app.wholesaler.reselling.WholesalerListRepository
import app.wholesaler.reselling.WholesalerListViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * Wholesaler list viewmodel.
 */
class StoreProvider(
    private val scheduler: SchedulerProvider,
    private val disposables: CompositeDisposable,
    private val errorMapper: NetworkErrorMapper,
    private val wholesalerListRepository: WholesalerListRepository,
    private val storePreferences: StorePreferencesRepository
) : () -> WholesalerListViewModel {
    /**
     * Each call starts the view model with a new empty ArrayList for allWholesalerList and a
     * result from a new createCheckedSubject call for publishProcessor, so neither the list nor
     * the events are shared across instances.
     */
    override fun invoke(): WholesalerListViewModel = WholesalerListViewModel(
        schedulerProvider = scheduler,
        compositeDisposable = disposables,
        networkHelper = errorMapper,
        wholeSalerListRepository = wholesalerListRepository,
        userRepository = storePreferences,
        allWholesalerList = ArrayList(),
        publishProcessor = UiUtils.createCheckedSubject("PublishProcessor.create()")
    )
}
