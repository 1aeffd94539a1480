/*
 * Holds one DranoLiaModel row, passing the scheduler, disposables and error mapper unchanged to
 * ListItemViewModel.
 */
package app.dranolia

import app.ui.base.ListItemViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.DranoLiaModel
import io.reactivex.disposables.CompositeDisposable

/**
 * This is a list item view model that only carries data; it adds no behaviour on top of
 * ListItemViewModel.
 */
class DranoLiaViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper
) : ListItemViewModel<DranoLiaModel>(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * Left empty, so starting the view model loads and subscribes to nothing.
     */
    override fun initialize() {

    }
}
