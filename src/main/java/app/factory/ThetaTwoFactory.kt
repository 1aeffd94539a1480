/*
 * Invoking this factory returns a new FilterViewModel built from the scheduler provider,
 * disposables, error mapper and CategoryRepository it stores.
 */
package app.factory

import app.filter.viewmodel.CategoryRepository
import app.filter.viewmodel.FilterViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Lambda

class ThetaTwoFactory(val dataSource: SchedulerProvider,
                      val disposables: CompositeDisposable,
                      val session: NetworkErrorMapper,
                      val config: CategoryRepository) : Lambda<FilterViewModel>(0), Function0<FilterViewModel> {
    override fun invoke(): FilterViewModel {
        // CategoryRepository, held as config, is the fourth argument, and every instance shares
        // it.
        return FilterViewModel(dataSource, disposables, session, config)
    }
}
