/*
 * Per-row presenter that hands its scheduler, disposable container and error mapper to
 * ListItemViewModel. Its initialize does nothing, so row data arrives only through the base class.
 */
package app.garlavo.returnreason

import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import app.ui.base.ListItemViewModel
import io.reactivex.disposables.CompositeDisposable

class ReasonViewHolderPresenter(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper
) : ListItemViewModel<Reason>(
    schedulerProvider,
    compositeDisposable,
    networkHelper
) {

    override fun initialize() {
    }
}
