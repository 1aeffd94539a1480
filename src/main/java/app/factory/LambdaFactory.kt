/*
 * Builds a WishlistCatalogFeedViewModel on each invoke from six stored dependencies and two values
 * created per call.
 */
package app.factory

import app.catalog.data.CatalogImpressionRepository
import app.catalog.data.PopularCatalogsRepository
import app.catalog.data.StorePreferencesRepository
import app.core.bundle.UiUtils
import app.network2.NetworkErrorMapper
import app.wishlist.feed.WishlistCatalogFeedViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Lambda

class LambdaFactory(val dataSource: SchedulerProvider,
                    val disposables: CompositeDisposable,
                    val session: NetworkErrorMapper,
                    val config: PopularCatalogsRepository,
                    val helper: StorePreferencesRepository,
                    val options: CatalogImpressionRepository) : Lambda<WishlistCatalogFeedViewModel>(0), Function0<WishlistCatalogFeedViewModel> {
    /**
     * Results are not memoized, so two invokes yield two view models that share only the six
     * injected references.
     */
    override fun invoke(): WishlistCatalogFeedViewModel {
        // ArrayList() gives each view model its own new, empty, mutable list, so instances from
        // repeated invokes never share that list. createCheckedSubject is likewise called once per
        // instance.
        return WishlistCatalogFeedViewModel(dataSource, disposables, session, config, helper, options, ArrayList(), UiUtils.createCheckedSubject("PublishProcessor.create()"))
    }
}
