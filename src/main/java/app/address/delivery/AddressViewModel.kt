/*
 * Holds the state for the address and checkout screens as LiveData and runs their network calls
 * with RxJava. Address pages flow through one pipeline: fetchAddresses pushes an
 * AddressesFetchRequest into paginator, the init block turns it into a repository call, and each
 * result is posted to addressesLive while pageOffset and hasMorePages advance. searchAddresses
 * restarts that paging at offset 0, and fetchAddressesIfEligible asks for the next page. Each
 * remaining method starts one request whose observer joins compositeDisposable, then posts the
 * response to its own LiveData, clears its loading flag and passes errors to handleError.
 */
package app.address.delivery

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.payment.dialog.OrderPlacer
import app.ui.base.BaseViewModel
import app.util.AppUtils
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import g.a.a.h.scheduler.SchedulerProvider
import com.o1.shop.ui.activity.orderplaced.OrderPlacedActivity
import com.melvevia.client.remote.RequestNotSupportedException
import com.melvevia.client.remote.request.AddressesFetchRequest
import com.melvevia.client.remote.request.BaseRequest
import com.ixneto.PayTmValidate
import com.ixneto.PaytmAccountInfo
import com.ixneto.SuccessResponse
import com.ixneto.address.NewUserAddress
import com.ixneto.address.PincodeServiceabilityReponse
import com.ixneto.address.ZeroMarginPaymentResponse
import com.ixneto.cart.OrderPlacedResponse
import com.ixneto.cart.PaymentOrder
import com.uxcam.UXCam
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal

class AddressViewModel(
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable,
        networkHelper: NetworkErrorMapper,
        val userRepository: StorePreferencesRepository,
        private val paymentRepository: OrderPlacer,
        private val application: Application,
        private val paginator: PublishProcessor<BaseRequest>
): BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * Loading flag for address pages, OTP and pincode calls. loadingLive is the same object,
     * exposed read-only.
     */
    val isLoading = MutableLiveData<Boolean>()
    val isPlacingOrder = MutableLiveData<Boolean>()
    val userMobileLive = MutableLiveData<Boolean>()
    val loadingLive: LiveData<Boolean> = isLoading
    val userMobile: MutableLiveData<String> = MutableLiveData()
    val razorpayEnabled: MutableLiveData<Boolean> = MutableLiveData()
    val pincodeResult: MutableLiveData<PincodeServiceabilityReponse> = MutableLiveData()
    val zeroMarginResult: MutableLiveData<ZeroMarginPaymentResponse> = MutableLiveData()
    /**
     * Posted here only with SUCCESS status, since errors go to handleError instead.
     * addressesResult is the read-only view of it.
     */
    val addressesLive = MutableLiveData<Resource<List<NewUserAddress>>>()
    val addressesResult: LiveData<Resource<List<NewUserAddress>>> = addressesLive
    val paytmOtpResult = MutableLiveData<Resource<SuccessResponse>>()
    val lastSearchTerm = MutableLiveData<String>()
    val paytmAccountLive = MutableLiveData<Resource<PaytmAccountInfo>>()
    val orderPlacedLive = MutableLiveData<Resource<OrderPlacedResponse>>()
    val searchLive = MutableLiveData<String>()
    val isPaymentLoading = MutableLiveData<Boolean>()
    val transactionStatus = MutableLiveData<String>()

    override fun initialize() { }
    /**
     * Offset of the next page to request. It grows by pageSize after each delivered page and is
     * reset to 0 by searchAddresses.
     */
    var pageOffset = 0
    /**
     * Stays false until a page comes back full, so fetchAddressesIfEligible does nothing before
     * the first full page.
     */
    private var hasMorePages = false
    private val pageSize = 10

    init {
        // concatMapSingle handles requests one at a time, and with onBackpressureDrop, requests
        // arriving when it cannot take more are dropped rather than queued. Any request other than
        // AddressesFetchRequest fails with RequestNotSupportedException. After an error, retry()
        // resubscribes to paginator so later requests still run. The failed request is not sent
        // again, because a PublishProcessor does not replay.
        compositeDisposable.add(
                paginator
                        .onBackpressureDrop()
                        .concatMapSingle { request ->
                            return@concatMapSingle when (request) {
                                is AddressesFetchRequest -> userRepository.getUserAddresses(
                                        request.userId,
                                        request.limit,
                                        request.searchTerm,
                                        request.offset
                                ).subscribeOn(schedulerProvider.ioScheduler)
                                else -> Single.error(RequestNotSupportedException())
                            }
                        }
                        .doOnError { error ->
                            isLoading.postValue(false)
                            handleError(error)
                        }
                        .retry()
                        .subscribe({ data ->
                            isLoading.postValue(false)
                            addressesLive.postValue(
                                    Resource(
                                            ResourceStatus.SUCCESS,
                                            data
                                    )
                            )
                            // Example: offset 0 with 10 addresses returned gives offset 10 and
                            // hasMorePages true. With 7 returned, the offset is also 10 but
                            // hasMorePages is false, which stops further paging.
                            pageOffset += pageSize
                            hasMorePages = data.size >= pageSize
                        }, { error -> handleError(error) })
        )
    }

    fun getUserId(): Long {
        // Throws NullPointerException when the repository has no store id.
        return userRepository.getStoreId()!!
    }

    fun fetchAddresses(searchTerm: String?) {
        isLoading.postValue(true)
        // Throws NullPointerException when no user id is stored. The request carries the current
        // pageOffset, so callers set the offset before calling this.
        val request = AddressesFetchRequest(userRepository.getUserId()!!, pageSize, pageOffset, searchTerm)
        lastSearchTerm.postValue(searchTerm)
        paginator.onNext(request)
    }

    fun loadUserMobile() {
        userMobile.postValue(userRepository.getCartPaymentMode())
    }

    fun loadRazorpayStatus() {
        // Reads the IS_RAZORPAY_ENABLED preference, which is false when it was never saved.
        razorpayEnabled.postValue(
            userRepository.userPreferences
                .sharedPreferences
                .getBoolean("IS_RAZORPAY_ENABLED", false)
        )
    }

    fun sendPaytmOtp(number: String) {
        // The value is set directly, so callers must be on the main thread. The observer's
        // callbacks run on the io scheduler, which is why they use postValue.
        isLoading.value = true
        val paytmOTPObserver = object : DisposableSingleObserver<SuccessResponse>() {
            override fun onSuccess(response: SuccessResponse) {
                isLoading.postValue(false)
                paytmOtpResult.postValue(Resource(ResourceStatus.SUCCESS, response))
            }

            override fun onError(e: Throwable) {
                isLoading.postValue(false)
                handleError(e)
            }
        }
        // Added before subscribing, so clearing compositeDisposable also disposes a request that
        // is still in flight.
        compositeDisposable.add(paytmOTPObserver)
        paymentRepository.getPaytmOTP(number)
                .subscribeOn(Schedulers.io())
                .subscribe(paytmOTPObserver)
    }

    fun fetchZeroMarginPayment(strPaymentMode: String) {
        // Uses isPaymentLoading rather than isLoading, so payment progress is shown apart from
        // address loading.
        isPaymentLoading.value = true
        val zeroMarginPaymentObserver = object : DisposableSingleObserver<ZeroMarginPaymentResponse>() {
            override fun onSuccess(response: ZeroMarginPaymentResponse) {
                isPaymentLoading.postValue(false)
                zeroMarginResult.postValue(response)
            }

            override fun onError(e: Throwable) {
                isPaymentLoading.postValue(false)
                handleError(e)
            }
        }
        compositeDisposable.add(zeroMarginPaymentObserver)
        userRepository.getZeroMarginPayments(strPaymentMode)
                .subscribeOn(Schedulers.io())
                .subscribe(zeroMarginPaymentObserver)
    }

    fun fetchAddressesIfEligible(searchTerm: String? = null) {
        // A null value counts as not ready, so nothing loads until a fetch has completed once.
        // isLoading is set synchronously because fetchAddresses only posts it, and a second call
        // made before that post lands would otherwise pass this check.
        if (loadingLive.value == false && hasMorePages) {
            isLoading.value = true
            fetchAddresses(searchTerm)
        }
    }

    fun placeOrder(paymentOrder: PaymentOrder) {
        // Writes the auto-selected payment option saved in AppUtils onto the order before it is
        // sent.
        paymentOrder.autoSelectedPaymentMode = AppUtils.getAutoSelectPaymentOption(application)
        isPlacingOrder.value = true
        val orderObserver = object : DisposableSingleObserver<OrderPlacedResponse>() {
            // On failure, userMobileLive gets false and UXCam screen recording resumes.
            override fun onError(error: Throwable) {
                userMobileLive.postValue(false)
                handleError(error)

                UXCam.resumeScreenRecording()
            }

            override fun onSuccess(t: OrderPlacedResponse) {
                isPlacingOrder.postValue(false)
                userRepository.incrementNumberOfOrders()
                orderPlacedLive.postValue(Resource(ResourceStatus.SUCCESS, t))
                // Also stored in the static field OrderPlacedActivity.lastOrderResponse.
                OrderPlacedActivity.lastOrderResponse = t
            }
        }
        compositeDisposable.add(orderObserver)
        paymentRepository
                .placeOrder(paymentOrder)
                .subscribeOn(Schedulers.io())
                .subscribe(orderObserver)
    }

    fun searchAddresses(searchTerm: String? = null) {
        // Starts a new search from the first page. The result of that page sets hasMorePages
        // again.
        pageOffset = 0
        fetchAddresses(searchTerm)
    }

    fun checkPincodeServiceability(strPincode: String){
        isLoading.value = true
        val pincodeServiceabilityObserver = object : DisposableSingleObserver<PincodeServiceabilityReponse>() {
            override fun onSuccess(response: PincodeServiceabilityReponse) {
                isLoading.postValue(false)
                pincodeResult.postValue(response)
            }

            override fun onError(e: Throwable) {
                isLoading.postValue(false)
                handleError(e)
            }
        }
        compositeDisposable.add(pincodeServiceabilityObserver)
        // The serviceability check is sent with the cart payment mode as well as the pincode.
        val cartPaymentMode = userRepository.getCartPaymentMode()
        userRepository.getPincodeServiceability(cartPaymentMode, strPincode)
                .subscribeOn(Schedulers.io())
                .subscribe(pincodeServiceabilityObserver)
    }

    /** Links the user's Paytm account with the OTP; AccountInfoObserver posts the account (balance). */
    fun confirmPaytmOtp(otp: String, validate: PayTmValidate) {
        isLoading.value = true
        // The observer joins compositeDisposable, so it is disposed together with the view model's
        // other requests.
        val observer = AccountInfoObserver(this)
        compositeDisposable.add(observer)
        paymentRepository.networkService.validatePaytmOtp(otp, validate)
                .subscribeOn(Schedulers.io())
                .subscribe(observer)
    }

    /**
     * Asks for the Paytm add-money order covering deficit; PaytmPaymentCallback starts the Paytm
     * transaction with it, and a successful transaction places the order for totalAmount.
     */
    fun addMoneyToPaytm(deficit: BigDecimal, context: Context, totalAmount: BigDecimal, paymentMode: String, gatewayName: String) {
        isPaymentLoading.value = true
        // observeOn(ui) makes PaytmPaymentCallback run on the main thread, where it starts the
        // Paytm transaction with context. doOnEvent clears isPaymentLoading on both success and
        // error, before either handler runs.
        compositeDisposable.add(paymentRepository.networkService.getPaytmAddMoneyPayload(deficit)
                .subscribeOn(Schedulers.io())
                .observeOn(schedulerProvider.ui())
                .doOnEvent { _, _ -> isPaymentLoading.postValue(false) }
                .subscribe(PaytmPaymentCallback(this, context, totalAmount, paymentMode, gatewayName), Consumer { handleError(it) }))
    }
}
