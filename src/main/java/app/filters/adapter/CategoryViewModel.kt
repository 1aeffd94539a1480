/*
 * Per-row view model for a category. It adds nothing to ListItemViewModel, and initialize is
 * empty, so calling it does no work.
 */
package app.filters.adapter

import app.network2.NetworkErrorMapper
import app.ui.base.ListItemViewModel
import com.melvevia.client.remote.response.ixreTra.Category
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class CategoryViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
) : ListItemViewModel<Category>(schedulerProvider, compositeDisposable, networkHelper) {

    override fun initialize() {
        //do nothing
    }
}
