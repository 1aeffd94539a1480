/*
 * Campaign screen view model that adds no state or behaviour of its own; it only hands its
 * scheduler, disposable set and error mapper to BaseViewModel.
 */
package app.ctw.payment

import app.ui.base.BaseViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class CtwCampaignViewModel(schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable, networkHelper: NetworkErrorMapper):
    BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {
    override fun initialize() {
    }
}
