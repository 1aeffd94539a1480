/*
 * Supplies FilterViewModel instances through Function0, so code holding only a () -> Any can
 * create one on demand.
 */
package app.factory

import app.filter.viewmodel.CategoryRepository
import app.filter.viewmodel.FilterViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * Factory for FilterViewModel. Every invoke builds a fresh instance, and the result is typed as
 * Any, so the caller casts it.
 */
internal class FilterViewModelProvider(private val repository: SchedulerProvider,
                               private val scheduler: CompositeDisposable,
                               private val config: NetworkErrorMapper,
                               private val options: CategoryRepository)
    : Function0<Any> {
    override fun invoke(): Any {
        // Arguments go in declaration order: the SchedulerProvider, the CompositeDisposable, the
        // NetworkErrorMapper, then the CategoryRepository.
        return FilterViewModel(repository, scheduler, config,options)
    }

}
