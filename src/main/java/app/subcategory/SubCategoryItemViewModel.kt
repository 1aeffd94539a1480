/*
 * Holds per-row state for one subcategory list item on top of ListItemViewModel, using the shared
 * scheduler, disposable container and error mapper. Besides the inherited data, it exposes holders
 * for a category, a nullable list of categories and a nullable no-active-products flag. initialize
 * is empty, so all three start with no value.
 */
package app.subcategory

import androidx.lifecycle.MutableLiveData
import app.network2.NetworkErrorMapper
import app.ui.base.ListItemViewModel
import g.a.a.h.scheduler.SchedulerProvider
import com.melvevia.client.remote.response.ixreTra.Category
import com.ixneto.catalogs.IxbeTixCategory
import com.ixneto.catalogs.IxbeTixSubCategory
import io.reactivex.disposables.CompositeDisposable

class SubCategoryItemViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper
) : ListItemViewModel<IxbeTixSubCategory>(
    schedulerProvider,
    compositeDisposable,
    networkHelper
) {
    val ixbeTixCategoryDataObservable: MutableLiveData<IxbeTixCategory> = MutableLiveData()
    val appDataCategoryObservable: MutableLiveData<List<Category>?> = MutableLiveData()
    val noActiveProductsAvailable :MutableLiveData<Boolean?> = MutableLiveData()

    override fun initialize() {}
}
