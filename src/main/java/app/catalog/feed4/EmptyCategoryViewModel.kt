/*
 * A view model whose initialize does nothing, so it adds no setup to BaseViewModel.
 */
package app.catalog.feed4

import g.a.a.h.scheduler.SchedulerProvider
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import io.reactivex.disposables.CompositeDisposable

class EmptyCategoryViewModel(schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable, networkHelper: NetworkErrorMapper) : BaseViewModel(schedulerProvider,compositeDisposable,networkHelper) {
    override fun initialize() {

    }

}
