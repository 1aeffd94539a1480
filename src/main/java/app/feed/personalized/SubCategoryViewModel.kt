/*
 * List-item view model for a sub-category row that exposes its String data unchanged as names,
 * which SubCategoryViewHolder observes.
 */
package app.feed.personalized

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import app.ui.base.ListItemViewModel
import io.reactivex.disposables.CompositeDisposable

class SubCategoryViewModel(schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable, networkHelper: NetworkErrorMapper)
    : ListItemViewModel<String>(schedulerProvider, compositeDisposable, networkHelper) {
    /**
     * The identity map only emits while names has an active observer and then follows every
     * dataLiveData change.
     */
    val names: LiveData<String> = Transformations.map(dataLiveData) { it }

    /**
     * There is nothing to set up, because the row's data arrives only through dataLiveData.
     */
    override fun initialize() {}
}
