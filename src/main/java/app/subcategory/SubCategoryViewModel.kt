/*
 * Screen-level view model for the subcategory fragment, holding two streams: the subcategory list
 * and the banner list. initialize is empty, so both stay unset until the fragment posts its preset
 * lists into them.
 */
package app.subcategory

import androidx.lifecycle.MutableLiveData
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.catalogs.CategoryBannerItem
import com.ixneto.catalogs.IxbeTixSubCategory
import io.reactivex.disposables.CompositeDisposable

class SubCategoryViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper) :
    BaseViewModel(schedulerProvider, compositeDisposable, networkHelper){
    val subCategoryListLiveData = MutableLiveData<List<IxbeTixSubCategory>>()
    val bannerListLiveData = MutableLiveData<List<CategoryBannerItem>>()

    override fun initialize() {}
}
