/*
 * Returns a new PopularFeedViewModel on each call; besides the seven held dependencies, every call
 * creates a fresh LinkedHashMap and three fresh PublishProcessors, so those objects are never
 * shared between view models built here.
 */
package app.factory

import app.catalog.data.CatalogImpressionRepository
import app.catalog.data.CatalogWishlistRepository
import app.catalog.data.StorePreferencesRepository
import app.catalog.feed.PopularFeedViewModel
import app.feedback.FeedbackApiClient
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import java.util.LinkedHashMap

class ChatScreenFactory(
    val store: SchedulerProvider,
    val scheduler: CompositeDisposable,
    val analytics: NetworkErrorMapper,
    val settings: CatalogWishlistRepository,
    val config: StorePreferencesRepository,
    val options: CatalogImpressionRepository,
    val resolver: FeedbackApiClient
) : () -> PopularFeedViewModel {
    /**
     * The map and processor type arguments are inferred from the constructor's parameter types;
     * the three processors are distinct objects passed positionally.
     */
    override fun invoke() = PopularFeedViewModel(
        store,
        scheduler,
        analytics,
        settings,
        config,
        options,
        resolver,
        LinkedHashMap(),
        PublishProcessor.create(),
        PublishProcessor.create(),
        PublishProcessor.create()
    )
}
