/*
 * Supplies StoreTypeBaseViewModel through a no-argument function type, built from a scheduler,
 * disposables and an error mapper.
 */
package app.factory

import app.network2.NetworkErrorMapper
import app.storetype.ui.StoreTypeBaseViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * Binds StoreType base viewmodel.
 */
class RepositoryProvider(
    private val scheduler: SchedulerProvider,
    private val disposables: CompositeDisposable,
    private val errorMapper: NetworkErrorMapper
) : () -> StoreTypeBaseViewModel {
    /**
     * Every call makes a new instance, and all instances share the one disposables container.
     */
    override fun invoke(): StoreTypeBaseViewModel {
        return StoreTypeBaseViewModel(
            schedulerProvider = scheduler,
            compositeDisposable = disposables,
            networkHelper = errorMapper
        )
    }
}
