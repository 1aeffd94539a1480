/*
 * Returns a new BusinessCardViewModel on each call, forwarding the held FeedbackRepository, stored
 * under the name index, after the scheduler provider, disposable container, error mapper and
 * preferences repository.
 */
package app.factory

import app.businesscard.ui.BusinessCardViewModel
import app.catalog.data.FeedbackRepository
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class LocationFactory(
    val store: SchedulerProvider,
    val scheduler: CompositeDisposable,
    val analytics: NetworkErrorMapper,
    val config: StorePreferencesRepository,
    val index: FeedbackRepository
) : () -> BusinessCardViewModel {
    override fun invoke() = BusinessCardViewModel(
        store,
        scheduler,
        analytics,
        config,
        index
    )
}
