/*
 * Builds an OnboardingFlowViewModel on each invoke; the SellerRepository, held as clock, goes last
 * after the StorePreferencesRepository.
 */
package app.factory

import app.catalog.data.SellerRepository
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.onboarding.OnboardingFlowViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable as b

/**
 * SupportProvider builds the same view model from the same parameters in the same order.
 */
internal class HistoryProvider(
    private val config: SchedulerProvider,
    private val disposables: b,
    private val store: NetworkErrorMapper,
    private val settings: StorePreferencesRepository,
    private val clock: SellerRepository
) : Function0<OnboardingFlowViewModel> {
    override fun invoke(): OnboardingFlowViewModel {
        return OnboardingFlowViewModel(config, disposables, store, settings, clock)
    }
}
