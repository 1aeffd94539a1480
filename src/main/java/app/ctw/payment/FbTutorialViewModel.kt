/*
 * Per-row view model for tutorial images that carries a URL String through ListItemViewModel and
 * does no setup in initialize.
 */
package app.ctw.payment

import app.ui.base.ListItemViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class FbTutorialViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper
) : ListItemViewModel<String>(schedulerProvider, compositeDisposable, networkHelper) {
    override fun initialize() {}
}
