package app.torreria

import app.network2.NetworkErrorMapper
import app.ui.base.ListItemViewModel
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.contentcenter.TorreRia

/**
 * Item view model for a daily promotion; initialize does nothing, so it loads no data.
 */
class TorreRiaViewModel(
        schedulerProvider: SchedulerProvider,
        compositeDisposable: e4.a.b0.b,
        networkHelper: NetworkErrorMapper
) : ListItemViewModel<TorreRia>(schedulerProvider, compositeDisposable, networkHelper) {

    override fun initialize() {

    }
}
