/*
 * Zero-argument function building a ReferralViewModel from the five held dependencies, in the
 * order its constructor takes them.
 */
package app.factory

import app.catalog.data.CartRemoteSource
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.referral.ReferralViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Lambda

class CartScreenFactory(
    private val schedulerProvider: SchedulerProvider,
    private val compositeDisposable: CompositeDisposable,
    private val eventBus: NetworkErrorMapper,
    private val cartRepository: CartRemoteSource,
    private val storePreferences: StorePreferencesRepository
) : Lambda<ReferralViewModel>(0), () -> ReferralViewModel {
    /**
     * Creates a new ReferralViewModel on every call with nothing cached, so two calls give two
     * separate models sharing one cart source.
     */
    override fun invoke(): ReferralViewModel {
        return ReferralViewModel(schedulerProvider, compositeDisposable, eventBus, cartRepository, storePreferences)
    }
}
