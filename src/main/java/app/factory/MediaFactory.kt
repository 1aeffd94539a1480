/*
 * Produces DorraLioTransactionsViewModel instances on demand by implementing a zero-argument
 * function type, so callers obtain one with factory() or invoke().
 */
package app.factory

import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import app.dorralio.ui.DorraLioRepository
import app.dorralio.ui.DorraLioTransactionsViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor

/**
 * Every call gives the new DorraLioTransactionsViewModel its own fresh PublishProcessor, so
 * instances never share emitted events.
 */
class MediaFactory(
    val store: SchedulerProvider,
    val scheduler: CompositeDisposable,
    val analytics: NetworkErrorMapper,
    val config: StorePreferencesRepository,
    val helper: DorraLioRepository
) : () -> DorraLioTransactionsViewModel {
    /**
     * The five held dependencies are the same objects in every instance; only the trailing
     * processor is created per call, its type argument inferred from the constructor.
     */
    override fun invoke() = DorraLioTransactionsViewModel(
        store,
        scheduler,
        analytics,
        config,
        helper,
        PublishProcessor.create()
    )
}
