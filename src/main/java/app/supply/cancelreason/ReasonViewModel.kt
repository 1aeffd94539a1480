/*
 * Item view model for a reason row; it only carries the bound Reason through the inherited
 * dataLiveData, so initialize has nothing to do.
 */
package app.supply.cancelreason

import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import app.ui.base.ListItemViewModel
import io.reactivex.disposables.CompositeDisposable

class ReasonViewModel(
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable,
        networkHelper: NetworkErrorMapper
): ListItemViewModel<Reason>(schedulerProvider, compositeDisposable, networkHelper) {
    override fun initialize() { }
}
