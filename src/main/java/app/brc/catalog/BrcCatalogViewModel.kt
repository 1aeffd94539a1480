/*
 * Holds one catalog card's data for BrcCatalogViewHolder, passing its scheduler, disposables and
 * error mapper on to ListItemViewModel.
 */
package app.brc.catalog

import app.network2.NetworkErrorMapper
import app.ui.base.ListItemViewModel
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.buildregularcustomer.BrcCatalogModel
import io.reactivex.disposables.CompositeDisposable as b

class BrcCatalogViewModel (schedulerProvider: SchedulerProvider, compositeDisposable: b
                           , networkHelper: NetworkErrorMapper)
    : ListItemViewModel<BrcCatalogModel>(schedulerProvider,compositeDisposable,networkHelper) {
    /**
     * Nothing needs setting up here, because the card only reads the data.
     */
    override fun initialize() {

    }
}
