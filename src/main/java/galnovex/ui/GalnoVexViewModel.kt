package galnovex.ui

import androidx.lifecycle.MutableLiveData
import app.catalog.data.InventoryRemoteSource
import app.catalog.data.StorePreferencesRepository
import app.ui.base.BaseViewModel
import app.network2.NetworkErrorMapper
import app.ui.decor.Resource
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.SuccessResponse
import com.ixneto.galnoVex.GalnoVexResponse
import com.ixneto.coupons.CouponDataModel
import io.reactivex.disposables.CompositeDisposable

/**
 * Holds three observable resources; the coupon-list and success streams are filled by the consumer
 * classes, not here.
 */
class GalnoVexViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    private val userRepository: StorePreferencesRepository,
    private val couponRepository: InventoryRemoteSource
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    val exitIntentLiveData = MutableLiveData<Resource<GalnoVexResponse>>()
    val successLiveData = MutableLiveData<Resource<SuccessResponse>>()
    val couponListLiveData = MutableLiveData<Resource<List<CouponDataModel>>>()

    /**
     * Posts loading before the request, so observers show progress until a consumer posts success
     * or error.
     */
    override fun initialize() {
        exitIntentLiveData.postValue(Resource.loading())
        val storeId = userRepository.getStoreId()

        // Adding the chain to the composite disposable ties its lifetime to the view model; the
        // two consumers post the result or the error to exitIntentLiveData.
        compositeDisposable.add(
            couponRepository.apiService.getGalnoVexInfo(storeId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(GalnoVexSuccessConsumer(this), GalnoVexErrorConsumer(this))
        )
    }

}
