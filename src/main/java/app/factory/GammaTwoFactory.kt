/*
 * Produces a new StoriesPromotionViewModel per invoke, with the same five dependency types and the
 * same argument order as EpsilonFactory.
 */
package app.factory

import app.catalog.data.NotificationRemoteSource
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.stories.promotion.StoriesPromotionViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Lambda

class GammaTwoFactory(val dataSource: SchedulerProvider,
                      val disposables: CompositeDisposable,
                      val session: NetworkErrorMapper,
                      val config: NotificationRemoteSource,
                      val helper: StorePreferencesRepository) : Lambda<StoriesPromotionViewModel>(0), Function0<StoriesPromotionViewModel> {
    override fun invoke(): StoriesPromotionViewModel {
        // All view models from one factory instance share the NotificationRemoteSource and
        // StorePreferencesRepository references held in config and helper.
        return StoriesPromotionViewModel(dataSource, disposables, session, config, helper)
    }
}
