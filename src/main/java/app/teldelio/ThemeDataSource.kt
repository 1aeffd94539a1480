/*
 * Specializes ListItemViewModel for CustomTheme items and passes the scheduler, disposable and
 * error mapper unchanged to the base class; its initialize override adds no work.
 */
package app.teldelio

import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import app.ui.base.ListItemViewModel
import com.ixneto.customizethemepanel.CustomTheme
import io.reactivex.disposables.CompositeDisposable

class ThemeDataSource(
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable,
        networkHelper: NetworkErrorMapper
)
    : ListItemViewModel<CustomTheme>(schedulerProvider, compositeDisposable, networkHelper) {

    override fun initialize() {
    }
}
