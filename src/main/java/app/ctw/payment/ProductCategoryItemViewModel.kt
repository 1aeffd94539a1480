/*
 * Per-row view model that only forwards the scheduler, disposable container and network error
 * mapper to the list item base class; initialize has nothing to set up.
 */
package app.ctw.payment

import app.network2.NetworkErrorMapper
import app.ui.base.ListItemViewModel
import com.ixneto.CTWProductCategoryResponse
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class ProductCategoryItemViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper)
    : ListItemViewModel<CTWProductCategoryResponse>(schedulerProvider, compositeDisposable, networkHelper) {

    override fun initialize() {

    }
}
