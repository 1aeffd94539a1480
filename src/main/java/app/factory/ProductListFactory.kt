/*
 * Zero-argument function that builds a CatalogFeedViewModel from six held dependencies plus
 * per-model state created on each call.
 */
package app.factory

import app.catalog.data.CatalogImpressionRepository
import app.catalog.data.ShareRemoteSource
import app.catalog.data.StorePreferencesRepository
import app.catalog.feed4.CatalogFeedViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import kotlin.jvm.internal.Lambda

class ProductListFactory(
    private val schedulerProvider: SchedulerProvider,
    private val compositeDisposable: CompositeDisposable,
    private val eventBus: NetworkErrorMapper,
    private val productRepository: ShareRemoteSource,
    private val storePreferences: StorePreferencesRepository,
    private val catalogImpressionRepository : CatalogImpressionRepository
) : Lambda<CatalogFeedViewModel>(0), () -> CatalogFeedViewModel {
    /**
     * Every call makes a new LinkedHashMap and three separate PublishProcessors, so no map entries
     * or emitted events carry over between models made here; the three processors are positional,
     * so their order has to follow the constructor's.
     */
    override fun invoke(): CatalogFeedViewModel {
        return CatalogFeedViewModel(
            schedulerProvider,
            compositeDisposable,
            eventBus,
            productRepository,
            storePreferences,
            catalogImpressionRepository,
            LinkedHashMap(),
            PublishProcessor.create(),
            PublishProcessor.create(),
            PublishProcessor.create())
    }
}
