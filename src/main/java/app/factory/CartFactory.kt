/*
 * Produces a new EmptyCategoryViewModel per call from only the three common dependencies:
 * scheduler provider, disposable container and error mapper.
 */
package app.factory

import app.catalog.feed4.EmptyCategoryViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class CartFactory(
    val store: SchedulerProvider,
    val scheduler: CompositeDisposable,
    val analytics: NetworkErrorMapper
) : () -> EmptyCategoryViewModel {
    override fun invoke() = EmptyCategoryViewModel(
        store,
        scheduler,
        analytics
    )
}
