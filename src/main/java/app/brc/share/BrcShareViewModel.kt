/*
 * A list-item view model for BrcShareViewHolder rows that adds no setup of its own. The row model
 * reaches the view through the inherited dataLiveData.
 */
package app.brc.share

import app.ui.base.ListItemViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.buildregularcustomer.BrcCatalogModel
import io.reactivex.disposables.CompositeDisposable

class BrcShareViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper
) : ListItemViewModel<BrcCatalogModel>(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * No extra setup is needed.
     */
    override fun initialize() {}
}
