/*
 * Returns a new RealImagesLoaderViewModel on each call, passing the scheduler provider, disposable
 * container, error mapper, preferences repository and the CatalogRemoteSource held as navigator,
 * in declaration order.
 */
package app.factory

import app.catalog.data.CatalogRemoteSource
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import app.ui.realimages.RealImagesLoaderViewModel
import io.reactivex.disposables.CompositeDisposable

class TransferFactory(
    val store: SchedulerProvider,
    val scheduler: CompositeDisposable,
    val analytics: NetworkErrorMapper,
    val config: StorePreferencesRepository,
    val navigator: CatalogRemoteSource
) : () -> RealImagesLoaderViewModel {
    override fun invoke() = RealImagesLoaderViewModel(
        store,
        scheduler,
        analytics,
        config,
        navigator
    )
}
