/*
 * List-item view model for a real image cell that adds nothing to ListItemViewModel. Its
 * initialize hook is empty, so no setup runs.
 */
package app.catalog.feed2

import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import app.ui.base.ListItemViewModel
import com.ixneto.catalogProducts.RealImage
import io.reactivex.disposables.CompositeDisposable

class RealImageViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper
) : ListItemViewModel<RealImage>(schedulerProvider, compositeDisposable, networkHelper) {

  override fun initialize() {}
}
