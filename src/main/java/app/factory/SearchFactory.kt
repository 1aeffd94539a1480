/*
 * Returns a new RecommendedCatalogsViewModel on each call from the common dependencies and the
 * IxmeRiaRepository held as presenterState; unlike InboxFactory, which takes the same repository,
 * it adds no PublishProcessor.
 */
package app.factory

import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ixmeria.IxmeRiaRepository
import app.ixmeria.RecommendedCatalogsViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class SearchFactory(
    val store: SchedulerProvider,
    val scheduler: CompositeDisposable,
    val analytics: NetworkErrorMapper,
    val config: StorePreferencesRepository,
    val presenterState: IxmeRiaRepository
) : () -> RecommendedCatalogsViewModel {
    override fun invoke() = RecommendedCatalogsViewModel(
        store,
        scheduler,
        analytics,
        config,
        presenterState
    )
}
