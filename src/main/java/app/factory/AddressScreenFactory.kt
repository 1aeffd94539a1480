/*
 * Acts as a zero-argument function that builds a ReferralStubViewModel from five held
 * dependencies; the Lambda base with arity 0 and the () -> type let it go wherever such a provider
 * is expected.
 */
package app.factory

import app.catalog.data.OrderRemoteSource
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.referral2.ReferralStubViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Lambda

class AddressScreenFactory(
    private val schedulerProvider: SchedulerProvider,
    private val compositeDisposable: CompositeDisposable,
    private val eventBus: NetworkErrorMapper,
    private val addressRepository: OrderRemoteSource,
    private val storePreferences: StorePreferencesRepository
) : Lambda<ReferralStubViewModel>(0), () -> ReferralStubViewModel {
    /**
     * A new view model per call, all sharing the held dependency instances.
     */
    override fun invoke(): ReferralStubViewModel {
        return ReferralStubViewModel(schedulerProvider, compositeDisposable, eventBus, addressRepository, storePreferences)
    }
}
