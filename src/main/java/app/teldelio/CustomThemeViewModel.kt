/*
 * themeLiveData is a getter that returns the base class's dataLiveData object itself, so observing
 * either one gives the same themes. The class adds no state of its own.
 */
package app.teldelio

import androidx.lifecycle.MutableLiveData
import app.network2.NetworkErrorMapper
import app.ui.base.ListItemViewModel
import com.ixneto.customizethemepanel.CustomTheme
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * One row of the web store theme list (CustomThemeViewHolder): the theme it shows.
 */
class CustomThemeViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper
) : ListItemViewModel<CustomTheme>(schedulerProvider, compositeDisposable, networkHelper) {

    /** The bound theme, as the adapter publishes it. */
    val themeLiveData: MutableLiveData<CustomTheme>
        get() = dataLiveData

    override fun initialize() {
        // The row's theme arrives through publishData; nothing is loaded here.
    }
}
