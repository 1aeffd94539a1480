/*
 * A view model with only the base dependencies and no startup work of its own: initialize is
 * empty, so creating it starts no requests.
 */
package app.catalog.category

import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class CategoryEmptyViewModel(schedulerProvider: SchedulerProvider,
                             compositeDisposable: CompositeDisposable,
                             networkHelper: NetworkErrorMapper)
    : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    override fun initialize() {

    }
}
