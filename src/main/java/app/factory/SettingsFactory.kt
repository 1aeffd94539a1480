/*
 * Returns a new ProductShareViewModel on each call from seven held dependencies, forwarded in
 * declaration order.
 */
package app.factory

import android.app.Application
import app.catalog.data.ProductRepository
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import g.a.a.a.productshare.ProductDetailsRepository
import g.a.a.a.productshare.ProductShareViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class SettingsFactory(
    val store: SchedulerProvider,
    val scheduler: CompositeDisposable,
    val analytics: NetworkErrorMapper,
    val config: StorePreferencesRepository,
    val lookup: ProductRepository,
    val application: Application,
    val holder: ProductDetailsRepository
) : () -> ProductShareViewModel {
    /**
     * The Application is held directly and fixed at construction, whereas ActivityDetailFactory
     * and ApplicationBinderFactory read it through session at each call.
     */
    override fun invoke() = ProductShareViewModel(
        store,
        scheduler,
        analytics,
        config,
        lookup,
        application,
        holder
    )
}
