package app.productcollection

import app.ui.base.BaseViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider

/**
 * Base view model with no extra state. initialize is left empty on purpose.
 */
class DefaultViewModel(schedulerProvider: SchedulerProvider, compositeDisposable: e4.a.b0.b, networkHelper: NetworkErrorMapper) :
    BaseViewModel (schedulerProvider, compositeDisposable, networkHelper) {
    override fun initialize() {
    }
}
