package welrorel.arrivingtoday

import app.ui.base.ListItemViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.welrorel.OATOrdersList
import io.reactivex.disposables.CompositeDisposable

/**
 * View model for a single arriving-today row. initialize() has nothing to set up because this class
 * adds no state of its own.
 */
class ArrivingTodayViewModel(schedulerProvider: SchedulerProvider,
                             compositeDisposable: CompositeDisposable, networkHelper: NetworkErrorMapper) :
        ListItemViewModel<OATOrdersList>(schedulerProvider, compositeDisposable, networkHelper) {

        override fun initialize() {
                //do nothing
        }
}
