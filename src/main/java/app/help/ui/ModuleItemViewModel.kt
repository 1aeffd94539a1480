/*
 * Per-row view model for ModuleDetailItem entries, built from the shared scheduler, composite
 * disposable and error mapper; initialize adds no setup of its own.
 */
package app.help.ui

import app.network2.NetworkErrorMapper
import app.ui.base.ListItemViewModel
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.help.ModuleDetailItem
import io.reactivex.disposables.CompositeDisposable

class ModuleItemViewModel(schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable, networkErrorMapper: NetworkErrorMapper) : ListItemViewModel<ModuleDetailItem>(schedulerProvider, compositeDisposable,networkErrorMapper) {
    override fun initialize() {

    }

}
