/*
 * Zero-argument function that builds a CategoryListViewModel from the held scheduler, disposable,
 * error mapper and category list repository.
 */
package app.factory

import app.catalog.category.CategoryListViewModel
import app.catalog.category.CategoryListFragmentRepository
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Lambda

class PaymentScreenFactory(
    private val schedulerProvider: SchedulerProvider,
    private val compositeDisposable: CompositeDisposable,
    private val eventBus: NetworkErrorMapper,
    private val paymentRouter: CategoryListFragmentRepository
) : Lambda<CategoryListViewModel>(0), () -> CategoryListViewModel {
    /**
     * Each call returns a new model; the repository held as paymentRouter goes in as the fourth
     * argument.
     */
    override fun invoke(): CategoryListViewModel {
        return CategoryListViewModel(schedulerProvider, compositeDisposable, eventBus, paymentRouter)
    }
}
