/*
 * Builds a CatalogProductViewModel on each invoke, passing the six captured dependencies,
 * Application included, in the constructor's order.
 */
package app.factory

import android.app.Application
import app.catalog.data.ProductRepository
import app.catalog.data.StorePreferencesRepository
import app.catalog.feed2.CatalogProductViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable as b

internal class ApplicationScopedProvider(
    private val config: SchedulerProvider,
    private val disposables: b,
    private val store: NetworkErrorMapper,
    private val device: ProductRepository,
    private val settings: StorePreferencesRepository,
    private val application: Application
) : Function0<CatalogProductViewModel> {
    override fun invoke(): CatalogProductViewModel {
        // Every view model made here receives the same CompositeDisposable and the same
        // Application instance, since both are captured once when the provider is built.
        return CatalogProductViewModel(
            config,
            disposables,
            store,
            device,
            settings,
            application
        )
    }
}
