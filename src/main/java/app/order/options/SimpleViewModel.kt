/*
 * A BaseViewModel whose initialize does nothing, so it makes no requests and adds no state of its
 * own.
 */
package app.order.options

import app.ui.base.BaseViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class SimpleViewModel(schedulerProvider: SchedulerProvider,
                      compositeDisposable: CompositeDisposable,
                      networkHelper: NetworkErrorMapper) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {
    override fun initialize() {
    }
}
