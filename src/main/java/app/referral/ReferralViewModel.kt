/*
 * Two requests to the supply referral endpoints. Both are keyed by the stored store id, run on the
 * IO scheduler, and keep their disposables in the shared CompositeDisposable. initialize loads the
 * details with loading, success and error states. submitReferralCode reports success through
 * submitResult and failure as false on submitStatus, with no loading state.
 */
package app.referral

import androidx.lifecycle.MutableLiveData
import app.catalog.data.CartRemoteSource
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import app.ui.decor.Resource
import com.melvevia.client.remote.response.SupplyReferralDetailsResponse
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * Refer-and-earn screens (supply referral, not app.referral2's programme): the referral details
 * shown on the banner, the result of submitting a referral code, and a failed submit.
 */
class ReferralViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    val cartRemoteSource: CartRemoteSource,
    val userRepository: StorePreferencesRepository
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    val referralDetails = MutableLiveData<Resource<SupplyReferralDetailsResponse>>()
    val submitResult = MutableLiveData<Resource<Any>>()
    /**
     * Set to false when a submit fails; nothing in this class sets it to true.
     */
    val submitStatus = MutableLiveData<Boolean>()

    /** Loads the referral details the screen shows as soon as it opens. */
    override fun initialize() {
        referralDetails.postValue(Resource.loading())
        // A missing store id is sent as 0; the call is not skipped.
        compositeDisposable.add(
            cartRemoteSource.networkService.getSupplyReferralDetails(userRepository.getStoreId() ?: 0L)
                .subscribeOn(schedulerProvider.io())
                .subscribe({ referralDetails.postValue(Resource.success(it)) }, {
                    referralDetails.postValue(Resource.error(null))
                    handleError(it)
                })
        )
    }

    /** Submits the code of the seller who referred this store; a refusal reaches submitStatus. */
    fun submitReferralCode(referralCode: String) {
        compositeDisposable.add(
            cartRemoteSource.networkService.submitSupplyReferralCode(userRepository.getStoreId() ?: 0L, referralCode)
                .subscribeOn(schedulerProvider.io())
                .subscribe({ submitResult.postValue(Resource.success(it)) }, {
                    // Both callbacks run off the main thread, hence postValue; the error also goes
                    // to the base class's shared handling.
                    submitStatus.postValue(false)
                    handleError(it)
                })
        )
    }
}
