package app.factory

import app.obvirio.ObviRioNoOpViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * Each call returns a new ObviRioNoOpViewModel that receives only the three shared
 * dependencies.
 */
class ProfileFactory(
    val store: SchedulerProvider,
    val scheduler: CompositeDisposable,
    val analytics: NetworkErrorMapper
) : () -> Any {
    override fun invoke() = ObviRioNoOpViewModel(
        store,
        scheduler,
        analytics
    )
}
