/*
 * A view model on the shared base whose initialize does nothing, so it adds no state or setup
 * beyond what the BaseViewModel constructor takes in.
 */
package app.collage.creator

import io.reactivex.disposables.CompositeDisposable
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import g.a.a.h.scheduler.SchedulerProvider

class BaseCollageViewModel(schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable, networkHelper: NetworkErrorMapper) :
    BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    override fun initialize() {

    }

}
