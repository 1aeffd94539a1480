/*
 * Per-row view model holding a rating SelectableItem. It adds nothing to ListItemViewModel, and
 * initialize is empty, so calling it does no work.
 */
package app.filters.adapter

import app.network2.NetworkErrorMapper
import app.ui.base.ListItemViewModel
import app.ui.decor.SelectableItem
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class RatingViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
) : ListItemViewModel<SelectableItem<String>>(
    schedulerProvider,
    compositeDisposable,
    networkHelper
) {

    override fun initialize() {
        //do nothing
    }
}
