/*
 * A ListItemViewModel over LearningModuleItem that passes its scheduler, disposable container and
 * error mapper to the base and does nothing in initialize.
 */
package app.help.ui

import app.ui.base.ListItemViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.help.LearningModuleItem
import io.reactivex.disposables.CompositeDisposable

class ModuleDetailPresenter(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper
) : ListItemViewModel<LearningModuleItem>(schedulerProvider, compositeDisposable, networkHelper) {

    override fun initialize() {
    }

}
