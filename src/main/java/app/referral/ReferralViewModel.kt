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
    val submitStatus = MutableLiveData<Boolean>()

    override fun initialize() {}
}
