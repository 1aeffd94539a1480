/*
 * A help view model with no state of its own: it passes its three dependencies to BaseViewModel,
 * and initialize does nothing.
 */
package app.help.ui

import app.ui.base.BaseViewModel
import g.a.a.h.scheduler.SchedulerProvider
import app.network2.NetworkErrorMapper
import io.reactivex.disposables.CompositeDisposable

class HelpViewModel(schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable, networkHelper: NetworkErrorMapper): BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {
    override fun initialize() {

    }
}
