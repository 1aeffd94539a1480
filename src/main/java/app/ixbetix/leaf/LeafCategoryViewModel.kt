/*
 * Row view model for a leaf category, built by LeafCategoryViewHolder from the parent component's
 * scheduler provider, disposable container and network error mapper, which it passes unchanged to
 * ListItemViewModel; its initialize step does nothing.
 */
package app.ixbetix.leaf

import androidx.lifecycle.MutableLiveData
import app.ui.base.ListItemViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.catalogs.IxbeTixLeafCategory
import io.reactivex.disposables.CompositeDisposable

class LeafCategoryViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkErrorMapper: NetworkErrorMapper
) : ListItemViewModel<IxbeTixLeafCategory>(
    schedulerProvider,
    compositeDisposable,
    networkErrorMapper
) {

    init {
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        MutableLiveData<Any>()
    }

    override fun initialize() {
    }
}
