/*
 * A BaseViewModel with no state or setup of its own; initialize is empty, so it only forwards the
 * scheduler, disposables and error mapper to the base class.
 */
package app.productcollection

import app.ui.base.BaseViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class DefaultViewModel(schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable, networkHelper: NetworkErrorMapper) :
    BaseViewModel (schedulerProvider, compositeDisposable, networkHelper) {
    override fun initialize() {
    }
}
