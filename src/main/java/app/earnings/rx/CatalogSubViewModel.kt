/*
 * A view model with no work of its own: it hands its scheduler, disposable holder and error mapper
 * to BaseViewModel, and its initialize step does nothing.
 */
package app.earnings.rx

import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class CatalogSubViewModel(schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable, networkHelper: NetworkErrorMapper) :
    BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    override fun initialize() {

    }

}
