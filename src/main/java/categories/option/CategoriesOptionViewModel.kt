/*
 * A ViewModel that passes its scheduler, disposable and error mapper to BaseViewModel and does
 * nothing in initialize.
 */
package categories.option

import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import app.ui.base.BaseViewModel
import io.reactivex.disposables.CompositeDisposable

class CategoriesOptionViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper
): BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {
    override fun initialize() {

    }
}
