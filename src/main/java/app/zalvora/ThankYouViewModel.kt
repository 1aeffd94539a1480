/*
 * Backs the thank-you screen with the base scheduler, disposable and error mapper. initialize is
 * empty, and the class adds no state or calls of its own.
 */
package app.zalvora

import app.ui.base.BaseViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class ThankYouViewModel(schedulerProvider: SchedulerProvider,
                                    compositeDisposable: CompositeDisposable,
                                    networkHelper: NetworkErrorMapper ) : BaseViewModel(schedulerProvider, compositeDisposable,networkHelper) {
    override fun initialize() {
    }
}
