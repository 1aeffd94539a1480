/*
 * Returns a new ProductFilterViewModel on each call from five held dependencies, the last being
 * the NetworkServiceHolder stored as presenter; ReceiptFactory has an identical constructor and
 * builds the view model the same way.
 */
package app.factory

import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.productfilter.viewmodel.NetworkServiceHolder
import app.productfilter.viewmodel.ProductFilterViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class HistoryFactory(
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
