/*
 * View model for the bonus summary with no state of its own. Its initialize does nothing, and it
 * only passes its scheduler, disposables and error mapper to BaseViewModel.
 */
package app.bonus

import app.ui.base.BaseViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class BonusSummaryViewModel(
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable,
        networkHelper: NetworkErrorMapper
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {
    override fun initialize() {
        /*Nothing to initialize*/
    }


}
