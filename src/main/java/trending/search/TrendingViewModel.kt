/*
 * Exposes the row's item as String LiveData by mapping dataLiveData through a cast. A value that
 * is null or not a String makes the cast throw when the mapping runs, and initialize does nothing.
 */
package trending.search

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import app.ui.base.ListItemViewModel
import io.reactivex.disposables.CompositeDisposable

class TrendingViewModel(schedulerProvider: SchedulerProvider,
                        compositeDisposable: CompositeDisposable,
                        networkHelper: NetworkErrorMapper
) : ListItemViewModel<String>(schedulerProvider, compositeDisposable, networkHelper) {

    val trendingLiveData: LiveData<String> = Transformations.map(dataLiveData, Function { it as String })

    override fun initialize() {

    }

}
