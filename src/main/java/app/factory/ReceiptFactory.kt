/*
 * Returns a new ProductFilterViewModel on each call, passing the scheduler provider, disposable
 * container, error mapper, preferences repository and the NetworkServiceHolder held as presenter,
 * in that order; HistoryFactory does the same.
 */
package app.factory

import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.productfilter.viewmodel.NetworkServiceHolder
import app.productfilter.viewmodel.ProductFilterViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class ReceiptFactory(
    val store: SchedulerProvider,
    val scheduler: CompositeDisposable,
    val analytics: NetworkErrorMapper,
    val config: StorePreferencesRepository,
    val presenter: NetworkServiceHolder
) : () -> ProductFilterViewModel {
    override fun invoke() = ProductFilterViewModel(
        store,
        scheduler,
        analytics,
        config,
        presenter
    )
}
