/*
 * Passes the scheduler provider, disposable container and network error mapper up to the base view
 * model; the two repository parameters are plain constructor arguments, and initialize has an
 * empty body.
 */
package app.ctw.payment

import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class CtwSetupViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    whatsAppRepository: CtwSetupRepository,
    userRepository: StorePreferencesRepository
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    override fun initialize() {
    }
}
