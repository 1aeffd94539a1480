/*
 * A list item view model for FaqListItem. It passes its scheduler, disposable and error mapper
 * straight to ListItemViewModel and does nothing extra in initialize.
 */
package app.help.ui

import app.network2.NetworkErrorMapper
import app.ui.base.ListItemViewModel
import com.ixneto.help.FaqListItem
import io.reactivex.disposables.CompositeDisposable
import g.a.a.h.scheduler.SchedulerProvider

class FaqListViewModel(schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable, networkHelper: NetworkErrorMapper) :
        ListItemViewModel<FaqListItem>(schedulerProvider, compositeDisposable, networkHelper) {
    override fun initialize() {
    }
}
