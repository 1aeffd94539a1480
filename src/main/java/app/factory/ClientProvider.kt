/*
 * Produces MainFeedPopupViewModel through a no-argument function type, passing each instance the
 * scheduler, disposables, error mapper and preferences held by this provider, together with two
 * popup sources.
 */
package app.factory

import app.catalog.data.StorePreferencesRepository
import app.feedback.MainFeedPopupViewModel
import app.feedback.PopupNetworkProvider
import app.network2.NetworkErrorMapper
import app.user.injection.UserDependencies
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * Main feed popup viewmodel.
 */
class ClientProvider(
    private val scheduler: SchedulerProvider,
    private val disposables: CompositeDisposable,
    private val errorMapper: NetworkErrorMapper,
    private val storePreferences: StorePreferencesRepository,
    private val popupNetworkProvider: PopupNetworkProvider,
    private val userDependencies: UserDependencies
) : () -> MainFeedPopupViewModel {
    /**
     * popupNetworkProvider is passed as playStoreRatingRepository and userDependencies as
     * walletRewardsPopupRepository, so each of those types must fit the matching constructor
     * parameter.
     */
    override fun invoke(): MainFeedPopupViewModel {
        return MainFeedPopupViewModel(
            schedulerProvider = scheduler,
            compositeDisposable = disposables,
            networkHelper = errorMapper,
            userRepository = storePreferences,
            playStoreRatingRepository = popupNetworkProvider,
            walletRewardsPopupRepository = userDependencies
        )
    }
}
