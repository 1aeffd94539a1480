/*
 * Holds state and dependencies for a bulk-order screen on top of BaseViewModel, which receives the
 * shared scheduler provider, disposable container and error mapper. The repository type is
 * ReviewRepository from app.catalog.data, imported under the alias BulkOrderRepository. Both
 * repositories are kept as public fields, and the LiveData and request slot are exposed for other
 * code to drive, since initialize does nothing here.
 */
package app.bulkorder.ui

import androidx.lifecycle.MutableLiveData
import app.catalog.data.ReviewRepository as BulkOrderRepository
import app.catalog.data.StorePreferencesRepository
import app.ui.base.BaseViewModel
import app.ui.decor.Resource
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.bulkorder.BulkOrderRequest
import io.reactivex.disposables.CompositeDisposable

class BulkOrderViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    bulkOrderRepository: BulkOrderRepository,
    userRepository: StorePreferencesRepository) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * Carries a Resource<Boolean>; nothing in this class posts to it.
     */
    val bulkOrdersLiveData = MutableLiveData<Resource<Boolean>>()
    val bulkOrderRepository: BulkOrderRepository
    val userRepository: StorePreferencesRepository

    /**
     * Nullable and null until some caller assigns it.
     */
    var bulkOrderRequest: BulkOrderRequest ? = null

    init {
        this.bulkOrderRepository = bulkOrderRepository
        this.userRepository = userRepository
    }

    override fun initialize() {

    }
}
