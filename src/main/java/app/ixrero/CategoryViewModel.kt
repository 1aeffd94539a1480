/*
 * Row view model for a product category; it adds no logic and hands the scheduler, disposables and
 * error mapper to ListItemViewModel.
 */
package app.ixrero

import app.network2.NetworkErrorMapper
import app.ui.base.ListItemViewModel
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.store.ProductCategory
import io.reactivex.disposables.CompositeDisposable

/**
 * CompositeDisposable is passed straight through to ListItemViewModel.
 */
class CategoryViewModel(schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable,
                        networkHelper: NetworkErrorMapper)
    : ListItemViewModel<ProductCategory>(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * Left empty because a category row needs no setup of its own.
     */
    override fun initialize() {}
}
