/*
 * A view model that takes the same dependencies as ReferralViewModel. It passes the scheduler,
 * disposable and error mapper to BaseViewModel and ignores both repositories, and its initialize
 * does nothing.
 */
package app.referral2

import app.catalog.data.OrderRemoteSource
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import app.ui.base.BaseViewModel
import io.reactivex.disposables.CompositeDisposable

class ReferralStubViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    referralProgrammeRepository: OrderRemoteSource,
    userRepository: StorePreferencesRepository
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {
    override fun initialize() { }
}
