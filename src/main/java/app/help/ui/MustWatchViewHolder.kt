/*
 * Despite its name, this is a list item view model for must-watch video items. It passes the
 * scheduler, disposables and error mapper to ListItemViewModel and leaves initialize empty.
 */
package app.help.ui

import app.ui.base.ListItemViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.help.MustWatchVideoItem
import io.reactivex.disposables.CompositeDisposable

class MustWatchViewHolder : ListItemViewModel<MustWatchVideoItem> {
    override fun initialize() {

    }

    constructor(schedulerProvider: SchedulerProvider,
                compositeDisposable: CompositeDisposable,
                networkHelper: NetworkErrorMapper) :
            super(schedulerProvider, compositeDisposable, networkHelper) {

    }
}
