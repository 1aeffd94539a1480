/*
 * Carries no state or requests; initialize does nothing, and the class only fills the view model
 * type the submitted fragment needs.
 */
package app.obvirio

import app.ui.base.BaseViewModel
import g.a.a.h.scheduler.SchedulerProvider
import app.network2.NetworkErrorMapper
import io.reactivex.disposables.CompositeDisposable

class ObviRioScoreSubmittedViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    override fun initialize() {

    }
}
