/*
 * Holds the referral screen's state as LiveData and runs its two network calls, loading the
 * programme and applying a code. Each call sets isLoading to true, subscribes on the io scheduler
 * and hands the result to one of the small consumer classes. Those consumers clear isLoading and
 * post the outcome back here.
 */
package app.referral2

import androidx.lifecycle.MutableLiveData
import app.catalog.data.OrderRemoteSource
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import app.ui.base.BaseViewModel
import com.ixneto.referralProgramme.ReferralProgrammeResponse
import io.reactivex.disposables.CompositeDisposable

class ReferralViewModel(schedulerProvider: SchedulerProvider,
                        compositeDisposable: CompositeDisposable,
                        networkHelper: NetworkErrorMapper,
                        val referralRepository: OrderRemoteSource,
                        val userRepository:StorePreferencesRepository) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * Falls back to 0 when no store id is stored, and that 0 is then sent as the id in both calls.
     */
    val userId = userRepository.getStoreId() ?: 0L
    val isLoading = MutableLiveData<Boolean>()
    val referralResponse = MutableLiveData<ReferralProgrammeResponse>()
    val isSuccess = MutableLiveData<Boolean>()

    override fun initialize() { }

    /** Loads the referral programme: the store's own code and link and its referrals so far. */
    fun getReferralDetails() {
        // postValue is used because both the callers and the consumers may run off the main
        // thread. A value posted this way reaches observers later on the main thread.
        isLoading.postValue(true)
        compositeDisposable.add(
            referralRepository.networkService.getReferralProgramme(userId)
                .subscribeOn(schedulerProvider.io())
                .subscribe(ReferralResponseConsumer<Any>(this), ReferralErrorConsumer<Any>(this))
        )
    }

    /** Applies the referral code of the store that referred this one. */
    fun applyReferralCode(referralCode: String) {
        isLoading.postValue(true)
        // The subscription is added to compositeDisposable so it can be disposed together with the
        // view model's other subscriptions.
        compositeDisposable.add(
            referralRepository.networkService.applyReferralCode(userId, referralCode)
                .subscribeOn(schedulerProvider.io())
                .subscribe(ReferralSuccessConsumer<Any>(this), ReferralFailureConsumer<Any>(this))
        )
    }

}
