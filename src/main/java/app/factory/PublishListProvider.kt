/*
 * Acts as a no-argument factory for SearchViewModel: each invoke hands over the six stored
 * dependencies plus newly created collections and processors. The result is typed Any, so a caller
 * casts it.
 */
package app.factory

import app.catalog.data.CatalogImpressionRepository
import app.catalog.data.StorePreferencesRepository
import app.catalog.data.StoreRemoteSource
import app.network2.NetworkErrorMapper
import app.search.SearchViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor

internal class PublishListProvider(
    private val h: SchedulerProvider, private val f: CompositeDisposable,
    private val general: NetworkErrorMapper, private val categoryRepository: StoreRemoteSource,
    private val shopRepository: StorePreferencesRepository, private val wishlist: CatalogImpressionRepository
) : Function0<Any> {

    override fun invoke(): Any {

        // The two empty ArrayLists and four PublishProcessors are created per call, so each view
        // model gets its own lists and event streams, while the six injected dependencies are
        // shared by all.
        return SearchViewModel(h,
            f,
            general,
            categoryRepository,
            shopRepository,
            wishlist,ArrayList(), ArrayList(),
            PublishProcessor.create(),
            PublishProcessor.create(),
            PublishProcessor.create(),
            PublishProcessor.create())
    }


}
