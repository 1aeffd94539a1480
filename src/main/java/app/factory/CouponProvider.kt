/*
 * Builds a CatalogFeedDetailsViewModel on each invoke from only the three common dependencies, the
 * SchedulerProvider, CompositeDisposable and NetworkErrorMapper, in that order.
 */
package app.factory

import app.catalog.feed3.CatalogFeedDetailsViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable as b

internal class CouponProvider(
    private val config: SchedulerProvider,
    private val disposables: b,
    private val store: NetworkErrorMapper
) : Function0<CatalogFeedDetailsViewModel> {
    override fun invoke(): CatalogFeedDetailsViewModel {
        return CatalogFeedDetailsViewModel(config, disposables, store)
    }
}
