/*
 * Per-row view model holding a SelectableItem of FilterOption. It adds nothing to
 * ListItemViewModel, and its initialize is empty, so calling it does no work.
 */
package app.filters.adapter

import app.network2.NetworkErrorMapper
import app.ui.base.ListItemViewModel
import app.ui.decor.SelectableItem
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class ComponentFilterViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
) : ListItemViewModel<SelectableItem<FilterOption>>(
    schedulerProvider,
    compositeDisposable,
    networkHelper
) {

    override fun initialize() {
        //do nothing
    }
}
