/*
 * Per-row view model for video items. It passes the shared scheduler, composite disposable and
 * error mapper to ListItemViewModel typed to VideoItem; initialize adds no setup of its own.
 */
package app.help.ui

import app.network2.NetworkErrorMapper
import app.ui.base.ListItemViewModel
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.help.ModuleDetailItem
import io.reactivex.disposables.CompositeDisposable

class VideoViewModel(schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable, networkErrorMapper: NetworkErrorMapper) : ListItemViewModel<ModuleDetailItem.VideoItem>(schedulerProvider, compositeDisposable, networkErrorMapper) {
    override fun initialize() {

    }

}
