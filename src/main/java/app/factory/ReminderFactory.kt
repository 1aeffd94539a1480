/*
 * Returns a new ThankYouViewModel per call, built from only the scheduler provider, disposable
 * container and error mapper, in that order.
 */
package app.factory

import app.zalvora.ThankYouViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class ReminderFactory(
    val store: SchedulerProvider,
    val scheduler: CompositeDisposable,
    val analytics: NetworkErrorMapper
) : () -> ThankYouViewModel {
    override fun invoke() = ThankYouViewModel(
        store,
        scheduler,
        analytics
    )
}
