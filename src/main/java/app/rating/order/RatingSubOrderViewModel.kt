/*
 * View model for each rated sub-order row. It hands its scheduler, disposables and error mapper to
 * ListItemViewModel.
 */
package app.rating.order

import android.util.Log
import app.ui.base.ListItemViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import com.melvevia.client.remote.response.RatingSubOrderResponse
import io.reactivex.disposables.CompositeDisposable

class RatingSubOrderViewModel(schedulerProvider: SchedulerProvider,
                              compositeDisposable: CompositeDisposable,
                              networkHelper: NetworkErrorMapper) :
        ListItemViewModel<RatingSubOrderResponse>(
                schedulerProvider,
                compositeDisposable,
                networkHelper) {
    /**
     * Writes only a debug log line. Row data arrives through the inherited dataLiveData.
     */
    override fun initialize() {
        Log.d("Rating Suborder", "View Model")
    }
}
