/*
 * Per-row view model for a recent search term. It exposes the term held by ListItemViewModel as
 * searchLiveData for RecentSearchViewHolder.
 */
package app.ui.recentsearches

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.base.ListItemViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class RecentSearchesViewModel constructor(schedulerProvider: SchedulerProvider,
                                          compositeDisposable: CompositeDisposable,
                                          networkHelper: NetworkErrorMapper,
                                          userRepository: StorePreferencesRepository
)
    : ListItemViewModel<String>(schedulerProvider, compositeDisposable, networkHelper) {

    public override fun initialize() {}

    /**
     * The identity mapping yields a LiveData that re-emits each dataLiveData value unchanged. It
     * follows the source only while something observes it, so a view must observe it for any value
     * to arrive.
     */
    val searchLiveData : LiveData<String?> = Transformations.map(dataLiveData, StringMapper)

    // Passes each item through unchanged
    private object StringMapper : Function<String?, String?> {
        override fun apply(currentSearchTerm: String?): String? {
            return currentSearchTerm
        }
    }
}
