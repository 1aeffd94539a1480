/*
 * Builds an EmptyViewModel on each invoke from only the shared SchedulerProvider,
 * CompositeDisposable and NetworkErrorMapper, in that order.
 */
package app.factory

import app.ctw.payment.EmptyViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable as b

internal class CartSessionProvider(
    private val config: SchedulerProvider,
    private val disposables: b,
    private val store: NetworkErrorMapper
) : Function0<EmptyViewModel> {
    override fun invoke(): EmptyViewModel {
        return EmptyViewModel(config, disposables, store)
    }
}
