/*
 * Creates one new ObviRioScoreSubmittedViewModel per invoke, and every such instance receives the
 * same CompositeDisposable object held by this provider rather than a new one.
 */
package app.factory

import app.obvirio.ObviRioScoreSubmittedViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable as b

/**
 * Builds ObviRioScoreSubmittedViewModel from only the three common dependencies.
 */
internal class SearchProvider(
    private val config: SchedulerProvider,
    private val disposables: b,
    private val store: NetworkErrorMapper
) : Function0<ObviRioScoreSubmittedViewModel> {
    override fun invoke(): ObviRioScoreSubmittedViewModel {
        return ObviRioScoreSubmittedViewModel(config, disposables, store)
    }
}
