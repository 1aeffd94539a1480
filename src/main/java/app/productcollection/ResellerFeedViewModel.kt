/*
 * A ListItemViewModel typed to ResellerFeedEntity with no logic of its own. initialize is empty,
 * so all behaviour comes from the base class, and the constructor only forwards its three
 * dependencies.
 */
package app.productcollection

import app.ui.base.ListItemViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.catalogProducts.ResellerFeedEntity
import io.reactivex.disposables.CompositeDisposable

class ResellerFeedViewModel(schedulerProvider: SchedulerProvider,
                            compositeDisposable: CompositeDisposable,
                            networkHelper: NetworkErrorMapper) : ListItemViewModel<ResellerFeedEntity>(schedulerProvider, compositeDisposable, networkHelper) {

    override fun initialize() {
    }
}
