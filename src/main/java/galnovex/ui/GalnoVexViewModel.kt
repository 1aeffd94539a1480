/*
 * Runs the exit-intent screen's three network calls and publishes each call's state through its
 * own LiveData. Each call first posts loading, then runs on the io scheduler. The outcome is
 * delivered on the ui scheduler to a matching consumer pair, which posts SUCCESS with data or
 * ERROR with null. Every subscription is added to the compositeDisposable given to BaseViewModel.
 * A missing store id is sent as 0.
 */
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

class GalnoVexViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    private val userRepository: StorePreferencesRepository,
    private val couponRepository: InventoryRemoteSource
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * Fed by initialize() through GalnoVexSuccessConsumer and GalnoVexErrorConsumer.
     */
    val exitIntentLiveData = MutableLiveData<Resource<GalnoVexResponse>>()
    /**
     * Fed by updateExitIntentInfo() through SuccessResponseConsumer and
     * SuccessResponseErrorConsumer.
     */
    val successLiveData = MutableLiveData<Resource<SuccessResponse>>()
    /**
     * Fed by getCouponList() through CouponListSuccessConsumer and CouponListErrorConsumer.
     */
    val couponListLiveData = MutableLiveData<Resource<List<CouponDataModel>>>()

    override fun initialize() {
        // Loading is posted before the request starts, so observers see it before any SUCCESS or
        // ERROR.
        exitIntentLiveData.postValue(Resource.loading())
        val storeId = userRepository.getStoreId()

        compositeDisposable.add(
            couponRepository.networkService.getGalnoVexInfo(storeId ?: 0L)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(GalnoVexSuccessConsumer(this), GalnoVexErrorConsumer(this))
        )
    }

    /** Loads the store's active coupons, the ones the exit-intent popup can offer. */
    fun getCouponList() {
        couponListLiveData.postValue(Resource.loading())
        compositeDisposable.add(
            couponRepository.networkService.getStoreCoupons(userRepository.getStoreId() ?: 0L, "active", COUPON_PAGE_SIZE, 0L)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(CouponListSuccessConsumer(this), CouponListErrorConsumer(this))
        )
    }

    /** Saves whether the exit-intent popup shows, and with which coupon. */
    fun updateExitIntentInfo(enabled: Boolean, couponId: Long) {
        // Each save resets successLiveData to loading, so a repeated save reports its own result.
        successLiveData.postValue(Resource.loading())
        compositeDisposable.add(
            couponRepository.networkService.updateGalnoVexInfo(userRepository.getStoreId() ?: 0L, enabled, couponId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(SuccessResponseConsumer(this), SuccessResponseErrorConsumer(this))
        )
    }

    companion object {
        /**
         * The value passed as the page size to getStoreCoupons.
         */
        private const val COUPON_PAGE_SIZE = 100L
    }
}
