/*
 * Loads the breakdown of a seller's payout (margin, bonus, offer earnings and refunded suborders),
 * each into its own LiveData. Every get method posts isLoading true, runs a network call on the io
 * scheduler with the stored store id, and adds the subscription to compositeDisposable. The
 * matching consumer class either posts a SUCCESS Resource or passes the error to handleError, and
 * both paths clear isLoading. No observeOn is applied, so consumers can run on a background
 * thread, which is why they use postValue.
 */
package app.earnings.breakup

import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.earnings.bank.EarningsRepository
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import app.ui.base.BaseViewModel
import app.ui.decor.Resource
import com.melvevia.client.remote.response.earnings.EarningDetailsBonusResponse
import com.melvevia.client.remote.response.earnings.EarningDetailsMarginResponse
import com.melvevia.client.remote.response.earnings.SuborderResponse
import io.reactivex.disposables.CompositeDisposable

class EarningsSummaryViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    val userRepository: StorePreferencesRepository,
    val earningsRepository: EarningsRepository
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    override fun initialize() {
        // Do Nothing
    }
    /**
     * Shared by all four requests. If getEarningsMargin and getEarningsBonus run together,
     * whichever finishes first sets it false while the other is still pending.
     */
    val isLoading = MutableLiveData<Boolean>()
    /**
     * Only SUCCESS resources are posted here; a failed request leaves the last value in place.
     */
    val suborderLiveData = MutableLiveData<Resource<SuborderResponse>>()
    val marginLiveData = MutableLiveData<Resource<List<EarningDetailsMarginResponse>>>()
    val bonusLiveData = MutableLiveData<Resource<List<EarningDetailsBonusResponse>>>()
    val earningsMapLiveData = MutableLiveData<Resource<Map<String, Double>>>()

    /** Margin earned from the suborders of one weekly payout (its payment date and account kind). */
    fun getEarningsMargin(paymentDate: String?, nodalAccount: Boolean?) {
        isLoading.postValue(true)
        // If no store id is saved, 0L is sent and the request still goes out.
        compositeDisposable.add(
            earningsRepository.networkService.getEarningsMargin(userRepository.getStoreId() ?: 0L, paymentDate, nodalAccount)
                .subscribeOn(schedulerProvider.io())
                .subscribe(MarginListConsumer(this), MarginErrorConsumer(this))
        )
    }

    /** Bonus earned in one weekly payout. */
    fun getEarningsBonus(paymentDate: String?, nodalAccount: Boolean?) {
        isLoading.postValue(true)
        compositeDisposable.add(
            earningsRepository.networkService.getEarningsBonus(userRepository.getStoreId() ?: 0L, paymentDate, nodalAccount)
                .subscribeOn(schedulerProvider.io())
                .subscribe(BonusListConsumer(this), BonusErrorConsumer(this))
        )
    }

    /** Offer earnings of one payout transfer, by offer name. */
    fun getEarningsMap(transactionId: String?) {
        isLoading.postValue(true)
        // Keyed by transaction id, unlike the margin and bonus calls, which take a payment date
        // and account kind.
        compositeDisposable.add(
            earningsRepository.networkService.getEarningsMap(userRepository.getStoreId() ?: 0L, transactionId)
                .subscribeOn(schedulerProvider.io())
                .subscribe(EarningsMapConsumer(this), EarningsMapErrorConsumer(this))
        )
    }

    /** Suborders whose refunds were deducted from one payout transfer. */
    fun getSuborderRefundDetails(transactionId: String?) {
        isLoading.postValue(true)
        compositeDisposable.add(
            earningsRepository.networkService.getSuborderRefundDetails(userRepository.getStoreId() ?: 0L, transactionId)
                .subscribeOn(schedulerProvider.io())
                .subscribe(SuborderConsumer(this), SuborderErrorConsumer(this))
        )
    }

}
