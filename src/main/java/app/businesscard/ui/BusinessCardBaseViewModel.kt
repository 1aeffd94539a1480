/*
 * Passes its scheduler, disposable container and error mapper straight to BaseViewModel and adds
 * no behaviour of its own, leaving initialize empty.
 */
package app.businesscard.ui

import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import io.reactivex.disposables.CompositeDisposable
import g.a.a.h.scheduler.SchedulerProvider

class BusinessCardBaseViewModel(
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable,
        networkHelper: NetworkErrorMapper) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    override fun initialize() {

    }


}
