package welrorel.strtiles

import app.ui.base.ListItemViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.welrorel.StrTile
import io.reactivex.disposables.CompositeDisposable

class StrTileViewModel(schedulerProvider: SchedulerProvider,
                       compositeDisposable: CompositeDisposable, networkHelper: NetworkErrorMapper) :
        ListItemViewModel<StrTile>(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * This per-tile model adds no state of its own, so there is nothing to set up.
     */
    override fun initialize() {
        //do nothing
    }
}
