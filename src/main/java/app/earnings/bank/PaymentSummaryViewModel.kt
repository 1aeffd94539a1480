/*
 * Passes its scheduler provider, disposable container and error mapper to BaseViewModel and adds
 * no behaviour: initialize does nothing.
 */
package app.earnings.bank

import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import app.ui.base.BaseViewModel
import io.reactivex.disposables.CompositeDisposable

class PaymentSummaryViewModel(schedulerProvider: SchedulerProvider,
                              compositeDisposable: CompositeDisposable,
                              networkHelper: NetworkErrorMapper) :
    BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {
    override fun initialize() {

    }
}
