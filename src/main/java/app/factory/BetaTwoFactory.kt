/*
 * Builds a new BulkOrderViewModel on each invoke, passing its five constructor values through in
 * declaration order. DeltaTwoFactory does the same with identical types and order.
 */
package app.factory

import app.bulkorder.ui.BulkOrderViewModel
import app.catalog.data.ReviewRepository
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Lambda

/**
 * Repeated invokes give distinct view models that share these same five dependency references.
 */
class BetaTwoFactory(val dataSource: SchedulerProvider,
                     val disposables: CompositeDisposable,
                     val session: NetworkErrorMapper,
                     val config: ReviewRepository,
                     val helper: StorePreferencesRepository) : Lambda<BulkOrderViewModel>(0), Function0<BulkOrderViewModel> {
    override fun invoke(): BulkOrderViewModel {
        return BulkOrderViewModel(dataSource, disposables, session, config, helper)
    }
}
