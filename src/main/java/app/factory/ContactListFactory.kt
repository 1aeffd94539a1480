/*
 * Returns a new DefaultViewModel per call, built from just the shared scheduler provider,
 * disposable container and error mapper, in that order.
 */
package app.factory

import app.network2.NetworkErrorMapper
import app.productcollection.DefaultViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class ContactListFactory(
    val store: SchedulerProvider,
    val scheduler: CompositeDisposable,
    val analytics: NetworkErrorMapper
) : () -> DefaultViewModel {
    override fun invoke() = DefaultViewModel(
        store,
        scheduler,
        analytics
    )
}
