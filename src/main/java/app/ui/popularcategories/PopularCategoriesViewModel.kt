/*
 * Per-row view model for a trending category. It exposes the item held by ListItemViewModel as
 * categoryLiveData, which PopularCategoryViewHolder observes to fill its row.
 */
package app.ui.popularcategories

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.ui.base.ListItemViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import com.melvevia.client.remote.response.searchsummary.TrendingCategory
import io.reactivex.disposables.CompositeDisposable

class PopularCategoriesViewModel constructor(schedulerProvider: SchedulerProvider,
                                             compositeDisposable: CompositeDisposable,
                                             networkHelper: NetworkErrorMapper)
    : ListItemViewModel<TrendingCategory>(schedulerProvider, compositeDisposable, networkHelper) {

    public override fun initialize() {}

    /**
     * Mapping with an identity function gives a LiveData that emits each value of dataLiveData as
     * it is, null included. It follows the source only while it has an active observer.
     */
    val categoryLiveData : LiveData<TrendingCategory?>? = Transformations.map(dataLiveData, TrendingCategoryMapper)

    // Passes each item through unchanged
    private object TrendingCategoryMapper : Function<TrendingCategory?, TrendingCategory?> {
        override fun apply(currentTrendingCategory: TrendingCategory?): TrendingCategory? {
            return currentTrendingCategory
        }
    }
}
