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
     * Falls back to 0 when no store id is saved, so 0 means there is no store.
     */
    val userId = userRepository.getStoreId() ?: 0L
    /**
     * These LiveData fields start with no value until a consumer posts to them.
     */
    val isLoading = MutableLiveData<Boolean>()
    val referralResponse = MutableLiveData<ReferralProgrammeResponse>()
    val isSuccess = MutableLiveData<Boolean>()

    override fun initialize() { }

}
