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
    val schedulerProvider: SchedulerProvider,
    val compositeDisposable: CompositeDisposable,
    val networkErrorMapper: NetworkErrorMapper
) : () -> ObviRioNoOpViewModel {
    override fun invoke() = ObviRioNoOpViewModel(
        schedulerProvider,
        compositeDisposable,
        networkErrorMapper
    )
}
