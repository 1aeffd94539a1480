package app.ui.listeners

import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import g.a.a.h.scheduler.SchedulerProvider

class TeldeLioBaseViewModel (schedulerProvider: SchedulerProvider, compositeDisposable: e4.a.b0.b, networkHelper: NetworkErrorMapper): BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {
    override fun initialize() {
    }
}
