/*
 * Returns a new JoinFbGroupsViewModel on each call from the held dependencies plus a freshly
 * created PublishProcessor.
 */
package app.factory

import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ixmeria.JoinFbGroupsViewModel
import app.ixmeria.IxmeRiaRepository
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor

class InboxFactory(
    val store: SchedulerProvider,
    val scheduler: CompositeDisposable,
    val analytics: NetworkErrorMapper,
    val config: StorePreferencesRepository,
    val presenterState: IxmeRiaRepository
) : () -> JoinFbGroupsViewModel {
    /**
     * Creating the processor here rather than holding it as a field means no two instances built
     * by this factory share that processor.
     */
    override fun invoke() = JoinFbGroupsViewModel(
        store,
        scheduler,
        analytics,
        config,
        presenterState,
        PublishProcessor.create()
    )
}
