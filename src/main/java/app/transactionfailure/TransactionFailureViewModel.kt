/*
 * Hands BaseViewModel its scheduler provider, disposable container and error mapper, and adds no
 * fields, streams or start-up work of its own.
 */
package app.transactionfailure

import app.network2.NetworkErrorMapper
import app.payment.dialog.OrderPlacer
import g.a.a.h.scheduler.SchedulerProvider
import app.ui.base.BaseViewModel
import io.reactivex.disposables.CompositeDisposable

class TransactionFailureViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    paymentRepository: OrderPlacer,
    networkHelper: NetworkErrorMapper
) : BaseViewModel(
    schedulerProvider,
    compositeDisposable,
    networkHelper
) {
    override fun initialize() {}
}
