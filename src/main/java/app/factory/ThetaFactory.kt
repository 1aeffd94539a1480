/*
 * Builds a WholesalerFeedViewModel per invoke from six stored dependencies, a new empty list, and
 * the result of a fresh createCheckedSubject call. ZetaFactory makes the same call with fields of
 * identical types.
 */
package app.factory

import app.catalog.data.CatalogImpressionRepository
import app.catalog.data.LeafCategoryRepository
import app.catalog.data.StorePreferencesRepository
import app.core.bundle.UiUtils
import app.network2.NetworkErrorMapper
import app.wholesaler.feed.WholesalerFeedViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Lambda

class ThetaFactory(val dataSource: SchedulerProvider,
                   val disposables: CompositeDisposable,
                   val session: NetworkErrorMapper,
                   val config: LeafCategoryRepository,
                   val helper: StorePreferencesRepository,
                   val options: CatalogImpressionRepository) : Lambda<WholesalerFeedViewModel>(0), Function0<WholesalerFeedViewModel> {
    override fun invoke(): WholesalerFeedViewModel {
        // The ArrayList is created inside invoke, so no two view models share it, even when they
        // come from one factory.
        return WholesalerFeedViewModel(dataSource, disposables, session, config, helper, options, ArrayList(), UiUtils.createCheckedSubject("PublishProcessor.create()"))
    }
}
