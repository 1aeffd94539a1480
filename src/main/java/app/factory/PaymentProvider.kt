/*
 * Builds a HappinessReviewViewModel on each invoke from six captured dependencies: the three
 * common ones, then StorePreferencesRepository, HappinessRepository (held as filter) and
 * AppPreferences (held as session), in that order.
 */
package app.factory

import app.zalvora.HappinessRepository
import app.zalvora.HappinessReviewViewModel
import app.network2.NetworkErrorMapper
import app.catalog.data.StorePreferencesRepository
import app.util.AppPreferences
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable as b

/**
 * Takes the same dependency set as NpsViewModelProvider but builds HappinessReviewViewModel; keep
 * argument order aligned with that constructor.
 */
internal class PaymentProvider(
    private val config: SchedulerProvider,
    private val disposables: b,
    private val store: NetworkErrorMapper,
    private val settings: StorePreferencesRepository,
    private val filter: HappinessRepository,
    private val session: AppPreferences
) : Function0<HappinessReviewViewModel> {
    override fun invoke(): HappinessReviewViewModel {
        // Each call constructs a new view model, but the CompositeDisposable and both preference
        // objects are the same instances for every call.
        return HappinessReviewViewModel(
            config,
            disposables,
            store,
            settings,
            filter,
            session
        )
    }
}
