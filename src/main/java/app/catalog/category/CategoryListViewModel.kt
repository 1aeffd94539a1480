/*
 * Holds the category screen's banner-feed state. The fragment starts the request through
 * repository, and the shared consumers post loading, success and error into bannerLiveData.
 */
package app.catalog.category

import androidx.lifecycle.MutableLiveData
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import app.ui.decor.Resource
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.catalogs.ResellingCategoryBannerFeed
import io.reactivex.disposables.CompositeDisposable

class CategoryListViewModel(schedulerProvider: SchedulerProvider,
                            compositeDisposable: CompositeDisposable,
                            networkHelper: NetworkErrorMapper,
                            val repository: CategoryListFragmentRepository)
    : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {
    /**
     * Per request it receives loading, then success or error, and the fragment observes it.
     */
    val bannerLiveData = MutableLiveData<Resource<ResellingCategoryBannerFeed>>()
    override fun initialize() {

    }
}
