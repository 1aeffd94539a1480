/*
 * Supplies CategoryEmptyViewModel through a no-argument function type, built from a scheduler,
 * disposables and an error mapper.
 */
package app.factory

import app.catalog.category.CategoryEmptyViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * Category empty viewmodel.
 */
class TrackerProvider(
    private val scheduler: SchedulerProvider,
    private val disposables: CompositeDisposable,
    private val errorMapper: NetworkErrorMapper
) : () -> CategoryEmptyViewModel {
    /**
     * Every call returns a new instance sharing the one disposables container.
     */
    override fun invoke(): CategoryEmptyViewModel = CategoryEmptyViewModel(
        schedulerProvider = scheduler,
        compositeDisposable = disposables,
        networkHelper = errorMapper
    )
}
