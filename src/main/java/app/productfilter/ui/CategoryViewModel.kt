/*
 * Per-row view model for a category option; initialize loads nothing, so it only carries the
 * filter through its inherited data LiveData.
 */
package app.productfilter.ui

import app.ui.base.ListItemViewModel
import com.ixneto.productFilters.ProductCategoryFilter
import io.reactivex.disposables.CompositeDisposable
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider

class CategoryViewModel(
  schedulerProvider: SchedulerProvider,
  compositeDisposable: CompositeDisposable,
  networkHelper: NetworkErrorMapper
) : ListItemViewModel<ProductCategoryFilter>(schedulerProvider, compositeDisposable, networkHelper) {
	override fun initialize() {
		/* Do nothing */
	}
}
