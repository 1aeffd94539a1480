/*
 * Acts as a no-argument factory for SubCategoryViewModel, using only a scheduler, disposables and
 * an error mapper.
 */
package app.factory

import app.network2.NetworkErrorMapper
import app.subcategory.SubCategoryViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * SubCategory viewmodel.
 */
class SessionProvider(
    private val scheduler: SchedulerProvider,
    private val disposables: CompositeDisposable,
    private val errorMapper: NetworkErrorMapper
) : () -> SubCategoryViewModel {
    /**
     * Each call builds a new instance sharing this provider's disposables container.
     */
    override fun invoke(): SubCategoryViewModel {
        return SubCategoryViewModel(
            schedulerProvider = scheduler,
            compositeDisposable = disposables,
            networkHelper = errorMapper
        )
    }
}
