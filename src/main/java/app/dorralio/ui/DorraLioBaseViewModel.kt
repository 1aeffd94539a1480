/*
 * A view model that passes its scheduler provider, disposable container and error mapper to
 * BaseViewModel and adds no state or setup of its own.
 */
package app.dorralio.ui

import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class
DorraLioBaseViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper
    ) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    override fun initialize() {

    }
}
