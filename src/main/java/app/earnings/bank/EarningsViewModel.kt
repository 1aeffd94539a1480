/*
 * Loads the seller's earnings page by page, plus the linked bank account. fetchEarnings pushes a
 * request with the current paginationKey into paginator. The subscription made in init fetches
 * each page on the io scheduler, flags entries where the month changes and posts the page to
 * earningsResult with a first-page flag, setting isLoading around each fetch.
 */
package app.earnings.bank

import androidx.lifecycle.MutableLiveData
import app.catalog.data.BankRepository
import app.catalog.data.StorePreferencesRepository
import app.core.bundle.UiUtils
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import app.ui.base.BaseViewModel
import com.melvevia.client.remote.request.EarningsFetchRequest
import com.melvevia.client.remote.response.earnings.EarningsResponse
import com.melvevia.client.remote.response.earnings.SellerBankAccountInfo
import io.reactivex.processors.PublishProcessor as b
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import java.util.Date
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import io.reactivex.schedulers.Schedulers

class EarningsViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    val userRepository: StorePreferencesRepository,
    val earningsRepository: EarningsRepository,
    val bankDetailsRepository: BankRepository, val paginator: b<EarningsFetchRequest>
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * Empty before the first page, then replaced by each response's key and sent with the next
     * request.
     */
    var paginationKey = ""
    var lastPageReached = false
    var lastMonth = ""
    val isLoading = MutableLiveData<Boolean>()
    val bankAccountInfo = MutableLiveData<SellerBankAccountInfo>()
    val earningsResult = MutableLiveData<Pair<Boolean, EarningsResponse>>()

    /**
     * Subscribes at construction, before initialize pushes the first request, since a
     * PublishProcessor does not replay earlier items. Requests arriving while concatMapSingle
     * cannot take more are dropped, and fetches run one at a time, so pages come back in request
     * order.
     */
    init {
        compositeDisposable.add(
            paginator.onBackpressureDrop()
                .doOnNext { isLoading.postValue(true) }
                .concatMapSingle { earningFetchRequest ->
                    earningsRepository.networkService
                        .getEarnings(userRepository.getStoreId(), earningFetchRequest.paginationKey)
                        .observeOn(schedulerProvider.getMainScheduler())
                        .subscribeOn(Schedulers.io())
                        .onErrorReturn(ErrorMapper(this) as Function<Throwable, EarningsResponse>)
                }
                .subscribe({ earningsResponse ->
                    val isPaginationKeyEmpty = (paginationKey == "")
                    // Read before the key is replaced: true while paginationKey is still empty, as
                    // for the first response; after a response carrying key k1 the next one gets
                    // false.
                    paginationKey = earningsResponse.paginationKey
                    val list = earningsResponse.weeklyEarningsInfoList!!
                    if (list.isEmpty()){
                        lastPageReached = true
                    }
                    list.forEach {
                        // lastMonth carries over between pages and months compare as MMM text, so
                        // entries in Mar, Mar, Feb get true, false, true; a missing payment date
                        // counts as an empty month.
                        val month =
                            if ((it.paymentDate == null)) "" else (UiUtils
                                .formatDateWithPattern("MMM", Date(it.paymentDate!!), "f.format(d)"))
                        it.hasMonthChanged = lastMonth != month
                        lastMonth = month

                    }
                    isLoading.postValue(false)
                    earningsResult.postValue(Pair(isPaginationKeyEmpty, earningsResponse))
                }, { error ->
                    isLoading.postValue(false)
                    handleError(error)
                }, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE)
        )
    }

    override fun initialize() {
        fetchEarnings()
    }

    /** Reloads the bank account shown with the earnings, e.g. after its details were submitted. */
    fun fetchBankDetails() {
        compositeDisposable.add(
            bankDetailsRepository.getBankDetails(userRepository.getStoreId() ?: 0L)
                .subscribeOn(schedulerProvider.io())
                .doOnSubscribe(LoadingStartConsumer(this))
                .subscribe(BankDetailsSuccessConsumer(this), BankDetailsErrorConsumer(this))
        )
    }

    fun fetchEarnings() {
        // Store id 0 is used when none is stored; the page arrives later through earningsResult.
        val earningsFetchRequest = EarningsFetchRequest(userRepository.getStoreId() ?: 0L, paginationKey)
        paginator.onNext(earningsFetchRequest)
    }
}
