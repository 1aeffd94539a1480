/*
 * List-item view model whose initialize is empty, so it holds only what ListItemViewModel builds
 * from the scheduler, disposables and error mapper.
 */
package app.brc.catalog

import app.network2.NetworkErrorMapper
import app.ui.base.ListItemViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class BrcFallbackViewModel(
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable,
        networkHelper: NetworkErrorMapper
) : ListItemViewModel<Any>(schedulerProvider, compositeDisposable, networkHelper) {

    override fun initialize() {}
}
