/*
 * Per-row view model for a selectable filter component; initialize loads nothing, so it only
 * carries the item through its inherited data LiveData.
 */
package app.productfilter.ui

import app.ui.base.ListItemViewModel
import app.ui.decor.SelectableItem
import com.ixneto.productFilters.ProductFilterComponent
import io.reactivex.disposables.CompositeDisposable
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider

class ComponentViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper
) : ListItemViewModel<SelectableItem<ProductFilterComponent>>(schedulerProvider, compositeDisposable, networkHelper) {
    override fun initialize() {
    }
}
