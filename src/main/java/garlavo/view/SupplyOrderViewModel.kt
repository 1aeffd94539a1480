/*
 * Row view model for one SupplyOrder; all data handling comes from ListItemViewModel, and
 * initialize does nothing, so it adds no state of its own.
 */
package garlavo.view

import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import app.ui.base.ListItemViewModel
import com.melvevia.client.remote.response.garlaVo.SupplyOrder
import io.reactivex.disposables.CompositeDisposable

class SupplyOrderViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper
) : ListItemViewModel<SupplyOrder>(schedulerProvider,compositeDisposable,networkHelper) {

    override fun initialize() {

    }
}
