/*
 * Per-row view model for a supply suborder. It only forwards the scheduler, disposable container
 * and error mapper to ListItemViewModel, whose dataLiveData the holder observes, and its
 * initialize step does nothing.
 */
package app.supply.suborder.list

import app.network2.NetworkErrorMapper
import app.ui.base.ListItemViewModel
import g.a.a.h.scheduler.SchedulerProvider
import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplySuborder
import io.reactivex.disposables.CompositeDisposable

class SuborderViewModel constructor(schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable, networkHelper: NetworkErrorMapper)
    : ListItemViewModel<SupplySuborder>(schedulerProvider, compositeDisposable, networkHelper) {

    override fun initialize() {
    }

}
