/*
 * View model with no state or requests of its own. It hands its scheduler provider, disposables
 * and error mapper to BaseViewModel.
 */
package app.earnings.breakup

import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import app.ui.base.BaseViewModel
import io.reactivex.disposables.CompositeDisposable

class EarningsDetailViewModel(
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable,
        networkHelper: NetworkErrorMapper
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    override fun initialize() {
        // Do Nothing
    }
}
