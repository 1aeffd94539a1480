/*
 * Builds a CategoryFeedViewModel on each invoke from six captured dependencies plus four values
 * made fresh per call: an empty LinkedHashMap and three PublishProcessors.
 */
package app.factory

import app.catalog.data.CatalogImpressionRepository
import app.catalog.data.ShippingRepository
import app.catalog.data.StorePreferencesRepository
import app.catalog.feed3.CategoryFeedViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable as b
import io.reactivex.processors.PublishProcessor

internal class ProductListProvider(
    private val config: SchedulerProvider,
    private val disposables: b,
    private val store: NetworkErrorMapper,
    private val dataSource: ShippingRepository,
    private val settings: StorePreferencesRepository,
    private val tracker: CatalogImpressionRepository
) : Function0<CategoryFeedViewModel> {
    override fun invoke(): CategoryFeedViewModel {
        // The map and processors are created inside invoke, so no two view models share them,
        // whereas the captured CompositeDisposable and repositories are shared by all.
        return CategoryFeedViewModel(
            config,
            disposables,
            store,
            dataSource,
            settings,
            tracker,
            LinkedHashMap(),
            PublishProcessor.create(),
            PublishProcessor.create(),
            PublishProcessor.create()
        )
    }
}
