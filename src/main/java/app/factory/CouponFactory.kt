/*
 * Returns a new HelpViewModel per call, passing only the scheduler provider, disposable container
 * and error mapper it was constructed with.
 */
package app.factory

import app.help.ui.HelpViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class CouponFactory(
    val store: SchedulerProvider,
    val scheduler: CompositeDisposable,
    val analytics: NetworkErrorMapper
) : () -> HelpViewModel {
    override fun invoke() = HelpViewModel(
        store,
        scheduler,
        analytics
    )
}
