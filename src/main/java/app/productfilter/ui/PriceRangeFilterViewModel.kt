/*
 * Holds the price range filter for one PriceRangeFilterHolder row, which observes its
 * dataLiveData; the scheduler, disposable and error mapper pass straight to ListItemViewModel, and
 * initialize adds no setup.
 */
package app.productfilter.ui

import app.network2.NetworkErrorMapper
import app.ui.base.ListItemViewModel
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.productFilters.ProductPriceFilter
import io.reactivex.disposables.CompositeDisposable

class PriceRangeFilterViewModel(schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable, networkHelper: NetworkErrorMapper) :
    ListItemViewModel<ProductPriceFilter>(schedulerProvider, compositeDisposable, networkHelper) {
    override fun initialize() {

    }

}
