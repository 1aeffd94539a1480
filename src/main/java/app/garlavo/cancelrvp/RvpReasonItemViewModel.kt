/*
 * Item view model for one cancellation-reason row. It adds no state of its own, and its initialize
 * does nothing; the view holder reads the row's reason from the inherited dataLiveData.
 */
package app.garlavo.cancelrvp

import app.network2.NetworkErrorMapper
import app.ui.base.ListItemViewModel
import com.melvevia.client.remote.response.garlaVo.RvpCancellationReason
import io.reactivex.disposables.CompositeDisposable
import g.a.a.h.scheduler.SchedulerProvider

class RvpReasonItemViewModel(schedulerProvider: SchedulerProvider,
                             compositeDisposable: CompositeDisposable,
                             networkHelper: NetworkErrorMapper)
    : ListItemViewModel<RvpCancellationReason>(schedulerProvider, compositeDisposable, networkHelper) {


    override fun initialize() {
    }
}
