/*
 * A BaseViewModel whose initialize does nothing: it starts no requests and declares no LiveData of
 * its own, and its three constructor arguments go straight to the base.
 */
package app.obvirio

import app.ui.base.BaseViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class ObviRioNoOpViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
): BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    override fun initialize() {

    }
}
