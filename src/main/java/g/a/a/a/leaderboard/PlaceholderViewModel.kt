/*
 * Serves as the view model for each leaderboard row. It adds nothing to ListItemViewModel except
 * an initialize that writes a debug log line.
 */
package g.a.a.a.leaderboard

import android.util.Log
import app.ui.base.ListItemViewModel
import io.reactivex.disposables.CompositeDisposable as b
import g.a.a.h.scheduler.SchedulerProvider
import app.network2.NetworkErrorMapper

class PlaceholderViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: b,
    networkHelper: NetworkErrorMapper
) : ListItemViewModel<Any>(schedulerProvider, compositeDisposable, networkHelper) {

    override fun initialize() {
        Log.d("sdf", "sdf")
    }
}
