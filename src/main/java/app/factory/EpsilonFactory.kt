/*
 * Invoking this factory produces a new StoriesPromotionViewModel. It is wired to the scheduler
 * provider, disposables, error mapper, NotificationRemoteSource and StorePreferencesRepository the
 * factory holds.
 */
package app.factory

import app.catalog.data.NotificationRemoteSource
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.stories.promotion.StoriesPromotionViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Lambda

class EpsilonFactory(val dataSource: SchedulerProvider,
                     val disposables: CompositeDisposable,
                     val session: NetworkErrorMapper,
                     val config: NotificationRemoteSource,
                     val helper: StorePreferencesRepository) : Lambda<StoriesPromotionViewModel>(0), Function0<StoriesPromotionViewModel> {
    override fun invoke(): StoriesPromotionViewModel {
        // GammaTwoFactory builds the same view model with the same argument order, so a change to
        // this constructor has to be made in both.
        return StoriesPromotionViewModel(dataSource, disposables, session, config, helper)
    }
}
