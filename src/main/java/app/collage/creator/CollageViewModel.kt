/*
 * A BaseViewModel for the collage screen that adds nothing of its own: initialize does no setup,
 * so all behaviour comes from the base class.
 */
package app.collage.creator

import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class CollageViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {
    override fun initialize() {

    }

}
