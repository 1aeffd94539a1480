/*
 * Gives a screen a view model that carries only the base class's schedulers, disposables and error
 * mapper; initialize is empty, so creating it starts no work.
 */
package app.ctw.payment

import app.ui.base.BaseViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class EmptyViewModel(schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable,
                     networkHelper: NetworkErrorMapper)
    : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    override fun initialize() { /* Do nothing */ }
}
