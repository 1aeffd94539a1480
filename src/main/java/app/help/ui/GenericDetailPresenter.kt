/*
 * A ListItemViewModel over untyped items with no behaviour of its own; LearnAdapter's row holders
 * are typed on it as their view model.
 */
package app.help.ui

import app.ui.base.ListItemViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class GenericDetailPresenter(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper
) : ListItemViewModel<Any>(schedulerProvider, compositeDisposable, networkHelper) {

    override fun initialize() {
    }


}
