/*
 * Item view model for a wholesaler row. It adds no setup of its own; the bound row data comes
 * through the inherited dataLiveData that WholesalerViewHolder observes.
 */
package app.wholesaler.reselling

import app.network2.NetworkErrorMapper
import com.ixneto.WholesalerListForReselling
import app.ui.base.ListItemViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class WholesalerViewModel (schedulerProvider: SchedulerProvider,
                           compositeDisposable: CompositeDisposable,
                           networkHelper: NetworkErrorMapper) : ListItemViewModel<WholesalerListForReselling>(
            schedulerProvider = schedulerProvider,
            compositeDisposable = compositeDisposable,
            networkHelper = networkHelper) {
    override fun initialize() {

    }

}
