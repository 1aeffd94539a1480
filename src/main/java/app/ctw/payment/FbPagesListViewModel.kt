/*
 * Only the first three constructor arguments reach BaseViewModel. Plain constructor parameters are
 * visible only in initializers, so a method here that reaches the repositories needs them declared
 * as val.
 */
package app.ctw.payment

import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * The repositories are taken as plain constructor parameters and are not kept as properties.
 */
class FbPagesListViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    whatsAppRepository: WhatsAppRepository,
    userRepository: StorePreferencesRepository
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper){
    /**
     * Nothing is loaded at start.
     */
    override fun initialize() {

    }

}
