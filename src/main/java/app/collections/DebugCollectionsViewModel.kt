/*
 * Minimal ListItemViewModel for collection items. It passes its collaborators to the base class
 * and only writes a debug log line when initialize runs, holding no state of its own.
 */
package app.collections

import android.util.Log
import app.network2.NetworkErrorMapper
import app.ui.base.ListItemViewModel
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.collections.CollectionsItem
import io.reactivex.disposables.CompositeDisposable

class DebugCollectionsViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper
) : ListItemViewModel<CollectionsItem>(schedulerProvider, compositeDisposable, networkHelper) {

    override fun initialize() {
        Log.d("sdf", "sdf")
    }
}
