/*
 * A BaseViewModel with no setup of its own: initialize is empty and the constructor only forwards
 * the scheduler, disposables and error mapper.
 */
package app.ui.listeners

import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class TeldeLioBaseViewModel (schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable, networkHelper: NetworkErrorMapper): BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {
    override fun initialize() {
    }
}
