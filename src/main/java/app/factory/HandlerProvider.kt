/*
 * Acts as a no-argument factory for BaseCollageViewModel, built from a scheduler, disposables and
 * an error mapper.
 */
package app.factory

import app.collage.creator.BaseCollageViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * Base collage viewmodel.
 */
class HandlerProvider(
    private val scheduler: SchedulerProvider,
    private val disposables: CompositeDisposable,
    private val errorMapper: NetworkErrorMapper
) : () -> BaseCollageViewModel {
    /**
     * Every call makes a new instance sharing this provider's disposables container.
     */
    override fun invoke(): BaseCollageViewModel = BaseCollageViewModel(
        schedulerProvider = scheduler,
        compositeDisposable = disposables,
        networkHelper = errorMapper
    )
}
