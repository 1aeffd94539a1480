/*
 * Backs the hold-order and delivery re-attempt screens. Each call method starts an Rx request on
 * the io scheduler and keeps the subscription in compositeDisposable. Results go out through
 * postValue because the callbacks run off the main thread. Errors reach handleError through the
 * small consumer classes, which also clear the loading flag for their flow. loadingLiveData is set
 * true by initialize and cleared only by a successful order or cancel-tip fetch.
 * approvalLoadingLiveData is set by the pincode check and, in this class, cleared only by
 * approveHoldOrder's callbacks.
 */
package app.supplyorder.holdorder

import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.garlavo.ReAttemptDeliveryUseCase
import app.ui.base.BaseViewModel
import app.network2.NetworkErrorMapper
import app.ui.decor.Resource
import g.a.a.h.scheduler.SchedulerProvider
import com.melvevia.client.remote.response.CancelTipResponse
import com.melvevia.client.remote.response.NDRBuyerInfoResponse
import com.melvevia.client.remote.response.PincodeDataResponse
import com.melvevia.client.remote.request.PincodeDataFetchRequest
import com.melvevia.client.remote.response.garlaVo.ApproveHoldOrderResponse
import com.melvevia.client.remote.response.garlaVo.ReAttemptRequest
import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplyOrder
import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplySuborder
import com.ixneto.address.PincodeServiceabilityReponse
import com.google.gson.JsonObject as s
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class HoldOrderViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    val garlaVoRepository: ReAttemptDeliveryUseCase,
    val userRepository: StorePreferencesRepository,
    networkHelper: NetworkErrorMapper
) : BaseViewModel(
    schedulerProvider, compositeDisposable, networkHelper
) {
    val orderLiveData = MutableLiveData<SupplyOrder>()
    val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * Carries the approve call's raw JSON object, under the alias s.
     */
    val approveResultLiveData = MutableLiveData<s>()
    /**
     * Pairs the tips with the suborder they were fetched for, so the observer knows which suborder
     * they belong to.
     */
    val cancelTipLiveData = MutableLiveData<Pair<SupplySuborder, List<CancelTipResponse>>>()
    val pincodeServiceLiveData = MutableLiveData<PincodeServiceabilityReponse>()

    val approvalLoadingLiveData = MutableLiveData<Boolean>()

    val addressUpdateLoadingLiveData = MutableLiveData<Boolean>()
    val addressUpdateSuccessLiveData = MutableLiveData<Boolean>()
    /**
     * Set by NdrBuyerInfoSuccessConsumer and NdrBuyerInfoErrorConsumer; no method in this class
     * starts that call.
     */
    val ndrLoadingLiveData = MutableLiveData<Boolean>()
    /**
     * Wrapped in Resource with SUCCESS status by NdrBuyerInfoSuccessConsumer.
     */
    val ndrBuyerInfoLiveData = MutableLiveData<Resource<NDRBuyerInfoResponse>>()
    val cancellationReasonsLiveData = MutableLiveData<List<String>>()

    /**
     * Marks the screen as loading until fetchOrderDetails or fetchCancelTip succeeds.
     */
    override fun initialize() {
        loadingLiveData.postValue(true)
    }

    /**
     * Posts the order before clearing loading. A failure goes to FetchErrorConsumer, which leaves
     * loadingLiveData true.
     */
    fun fetchOrderDetails(orderId: Long) {
        compositeDisposable.add(garlaVoRepository.networkService.doGetOrderDetailsCall(orderId)
            .subscribeOn(schedulerProvider.ioScheduler).subscribe(
                Consumer {
                    orderLiveData.postValue(it)
                    loadingLiveData.postValue(false)
                }, FetchErrorConsumer(this)
            )
        )
    }

    fun approveHoldOrder(orderId: Long, data: ApproveHoldOrderResponse? = null) {
        // Throws a NullPointerException before any request is made if there is no store id.
        val userData = userRepository.getStoreId()!!
        // With no data, the call is made without a request body.
        val observable = if (data == null) {
            garlaVoRepository.networkService.doApproveHoldOrdersWithoutBody(userData, orderId)
        } else {
            garlaVoRepository.networkService.doApproveHoldOrders(userData, orderId, data)
        }
        compositeDisposable.add(
            observable
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe(Consumer {
                    approveResultLiveData.postValue(it)
                    approvalLoadingLiveData.postValue(false)
                }, Consumer<Throwable> {
                    approvalLoadingLiveData.postValue(false)
                    handleError(it)
                })
        )
    }

    /**
     * isCancelRequest is passed through unchanged; the same success path serves both cases and
     * clears loadingLiveData.
     */
    fun fetchCancelTip(suborder: SupplySuborder, isCancelRequest: Boolean) {

        compositeDisposable.add(garlaVoRepository.networkService.getCancelTip(suborder.suborderId, isCancelRequest)
            .subscribeOn(schedulerProvider.ioScheduler).subscribe(
                Consumer {
                    cancelTipLiveData.postValue(Pair(suborder, it))
                    loadingLiveData.postValue(false)
                }, FetchErrorConsumer(this)
            )
        )

    }

    /**
     * Asks for another delivery attempt with the new address, date and contact; the result
     * screens follow addressUpdateLoadingLiveData and addressUpdateSuccessLiveData.
     */
    fun requestForReAttempt(request: ReAttemptRequest, trackingNumber: String?) {
        // Posted before subscribing, so the loader shows for the whole request;
        // ApproveSuccessConsumer or AddressUpdateErrorConsumer clears it.
        addressUpdateLoadingLiveData.postValue(true)
        compositeDisposable.add(
            garlaVoRepository.reAttemptDelivery(userRepository.getStoreId(), request, trackingNumber)
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe(ApproveSuccessConsumer(this), AddressUpdateErrorConsumer(this))
        )
    }

    /** The reasons a seller may give for cancelling; the cancel screen lists them. */
    fun getCancellationReasons() {
        compositeDisposable.add(garlaVoRepository.networkService.doGetOrderCancellationReasons()
            .subscribeOn(schedulerProvider.ioScheduler)
            .subscribe(Consumer { cancellationReasonsLiveData.postValue(it) }, FetchErrorConsumer(this)))
    }

    /** City and state of a pincode typed on the edit-address page; the caller subscribes. */
    fun getPincodeDataFromServer(request: PincodeDataFetchRequest): Single<PincodeDataResponse> {
        // Unlike the other methods, this one observes on the ui scheduler and does not add to
        // compositeDisposable, so the caller's subscriber runs on the main thread and the caller
        // owns the subscription.
        return userRepository.getPincodeData(request)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.ui())
    }

    /**
     * Checks that the new pincode is served for the order's payment mode and suborders; a
     * serviceable answer is posted to pincodeServiceLiveData, whose observer approves the order.
     */
    fun getPinCodeServiceabilityForHoldOrder(paymentMode: String, pincode: String, suborderIds: List<String>) {
        // Failure goes to AddressUpdateErrorConsumer, which clears addressUpdateLoadingLiveData
        // and calls handleError.
        approvalLoadingLiveData.postValue(true)
        compositeDisposable.add(garlaVoRepository.networkService.getHoldOrderPincodeServiceability(paymentMode, pincode, suborderIds)
            .subscribeOn(schedulerProvider.ioScheduler)
            .subscribe(PincodeServiceabilityConsumer(this), AddressUpdateErrorConsumer(this)))
    }

}
