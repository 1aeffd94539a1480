/*
 * Adds nothing to BaseViewModel: the scheduler provider, disposable container and error mapper go
 * straight to the base constructor, and initialize does no work.
 */
package app.collage.creator

import app.ui.base.BaseViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class CollageBaseViewModel(schedulerProvider: SchedulerProvider,
                           compositeDisposable: CompositeDisposable,
                           networkHelper: NetworkErrorMapper) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {
    override fun initialize() {

    }
}
