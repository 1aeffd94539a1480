/*
 * Per-row view model for a SupplySuborder, built on ListItemViewModel with the scheduler,
 * disposable and error-mapper dependencies; initialize does no setup.
 */
package app.supply.orders.suborder

import app.network2.NetworkErrorMapper
import app.ui.base.ListItemViewModel
import com.melvevia.client.remote.response.garlaVo.SupplySuborder
import io.reactivex.disposables.CompositeDisposable
import g.a.a.h.scheduler.SchedulerProvider

class SuborderItemViewModel constructor(
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable,
        networkHelper: NetworkErrorMapper
) : ListItemViewModel<SupplySuborder>(schedulerProvider, compositeDisposable, networkHelper) {

    override fun initialize() {

    }
}
