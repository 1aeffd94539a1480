/*
 * Acts as a no-argument factory for CatalogSubViewModel, needing only a scheduler, disposables and
 * an error mapper.
 */
package app.factory

import app.earnings.rx.CatalogSubViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * Catalog sub viewmodel.
 */
class ObserverProvider(
    private val scheduler: SchedulerProvider,
    private val disposables: CompositeDisposable,
    private val errorMapper: NetworkErrorMapper
) : () -> CatalogSubViewModel {
    /**
     * Each call returns a new instance that shares the one disposables container.
     */
    override fun invoke(): CatalogSubViewModel = CatalogSubViewModel(
        schedulerProvider = scheduler,
        compositeDisposable = disposables,
        networkHelper = errorMapper
    )
}
