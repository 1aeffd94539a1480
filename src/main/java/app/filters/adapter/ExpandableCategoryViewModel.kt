/*
 * View model of one filter category row. ExpandableCategoryViewHolder creates one per holder in
 * injectComponent and observes its dataLiveData, and the scheduler, disposables and error mapper
 * pass straight to ListItemViewModel.
 */
package app.filters.adapter

import app.network2.NetworkErrorMapper
import app.ui.base.ListItemViewModel
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.filters.ExpandableCategory
import io.reactivex.disposables.CompositeDisposable

class ExpandableCategoryViewModel(
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable,
        networkHelper: NetworkErrorMapper)
    : ListItemViewModel<ExpandableCategory>(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * Nothing needs loading here; the item arrives through data when the holder is bound.
     */
    override fun initialize() {}
}
