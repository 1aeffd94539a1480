package app.belvodex.recharge2

import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import belvodex.ui.BelvoDexRemoteRepository
import app.ui.base.BaseViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.belvodex.BelvoDexRechargeResponse
import io.reactivex.disposables.CompositeDisposable
import java.math.BigDecimal

/**
 * Holds recharge state for the screen; userRepository gives the store a recharge is made for.
 */
class BelvoDexRechargeViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    belvoDexRechargeRepository: BelvoDexRemoteRepository,
    private val userRepository: StorePreferencesRepository) : BaseViewModel(schedulerProvider,
                                                                compositeDisposable,
                                                                networkHelper) {

    /**
     * No setup is needed when the view model starts.
     */
    override fun initialize() {

    }

    val repository = belvoDexRechargeRepository

    /**
     * Observers get the latest recharge response; both fields are posted from the recharge
     * consumers, so they may be set off the main thread.
     */
    var rechargeResponse : MutableLiveData<BelvoDexRechargeResponse> = MutableLiveData ()
    var loading: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Starts a Razorpay recharge of amount; RechargeSuccessConsumer posts the reply (with the
     * order ids the payment screen needs) and RechargeErrorConsumer clears loading on failure.
     */
    fun initiateRazorpayRecharge(deviceId: String, amount: BigDecimal) {
        loading.value = true
        compositeDisposable.add(
            repository.initiateRazorpayRecharge(userRepository.getStoreId() ?: 0L, deviceId, amount)
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe(RechargeSuccessConsumer(this), RechargeErrorConsumer(this))
        )
    }
}
