/*
 * List-item view model for a single TorreRia entry. It passes the scheduler, disposables and error
 * mapper to ListItemViewModel, and its initialize does nothing.
 */
package app.torreria

import app.network2.NetworkErrorMapper
import app.ui.base.ListItemViewModel
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.contentcenter.TorreRia
import io.reactivex.disposables.CompositeDisposable

class TorreRiaViewModel(
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable,
        networkHelper: NetworkErrorMapper
) : ListItemViewModel<TorreRia>(schedulerProvider, compositeDisposable, networkHelper) {

    override fun initialize() {

    }
}
