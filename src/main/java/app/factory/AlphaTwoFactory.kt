/*
 * Supplies ObviRioScoreReasonViewModel instances on demand. Each invoke passes the scheduler
 * provider, disposables, error mapper, StorePreferencesRepository and ObviRioRepository held in
 * its fields straight to the constructor.
 */
package app.factory

import app.catalog.data.StorePreferencesRepository
import app.obvirio.ObviRioRepository
import app.obvirio.ObviRioScoreReasonViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Lambda

/**
 * Factory for ObviRioScoreReasonViewModel; the store preferences repository precedes the
 * happiness repository.
 */
class AlphaTwoFactory(val dataSource: SchedulerProvider,
                      val disposables: CompositeDisposable,
                      val session: NetworkErrorMapper,
                      val config: StorePreferencesRepository,
                      val helper: ObviRioRepository) : Lambda<ObviRioScoreReasonViewModel>(0), Function0<ObviRioScoreReasonViewModel> {
    override fun invoke(): ObviRioScoreReasonViewModel {
        // Arguments are passed by position, in the order the fields are declared. Every view model
        // made here receives the same five references.
        return ObviRioScoreReasonViewModel(dataSource, disposables, session, config, helper)
    }
}
