/*
 * Runs the address screen's network work: saving and updating addresses, pincode lookups and
 * serviceability, payment amounts and order placement. Address and pincode methods return Rx
 * streams already scheduled on io with results on ui, which the caller must subscribe to; errors
 * go through handleError and still reach the subscriber. Serviceability, payment and order methods
 * subscribe themselves, register the observer in compositeDisposable, and report only through the
 * MutableLiveData fields, using postValue because results arrive on a background thread.
 */
package app.useraddress.events

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.payment.dialog.OrderPlacer
import app.ui.base.BaseViewModel
import app.util.AppUtils
import app.ui.decor.Resource
import g.a.a.h.scheduler.SchedulerProvider
import com.melvevia.client.remote.request.AddUserAddressRequest
import com.melvevia.client.remote.request.PincodeDataFetchRequest
import com.melvevia.client.remote.request.UpdateUserAddressRequest
import com.melvevia.client.remote.response.CheckInterstateResellingResponse
import com.melvevia.client.remote.response.PincodeDataResponse
import com.ixneto.address.NewUserAddress
import com.ixneto.address.PincodeServiceabilityReponse
import com.ixneto.address.ZeroMarginPaymentResponse
import com.ixneto.cart.OrderPlacedResponse
import com.ixneto.cart.PaymentOrder
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class AddressViewModel constructor(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    private val application: Application,
    val userRepository: StorePreferencesRepository,
    private val paymentRepository: OrderPlacer
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * Set true by addUserAddress, updateUserAddress and checkPincodeServiceability, and cleared
     * when each succeeds or fails.
     */
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    val placeOrderLoading: MutableLiveData<Boolean> = MutableLiveData()
    val selectedPincode: MutableLiveData<String> = MutableLiveData()
    override fun initialize() {
    }

    val pincodeFetchLoading: MutableLiveData<Boolean> = MutableLiveData()
    val orderPlaced: MutableLiveData<Resource<OrderPlacedResponse>> = MutableLiveData()
    val zeroMarginPayment: MutableLiveData<ZeroMarginPaymentResponse> = MutableLiveData()
    val paymentLoading: MutableLiveData<Boolean> = MutableLiveData()
    val pincodeServiceability: MutableLiveData<PincodeServiceabilityReponse> = MutableLiveData()
    fun addUserAddress(
        newUserAddress: NewUserAddress
    ): Single<Long> {
        // loading turns true when this method is called, not when the Single is subscribed, so a
        // caller that never subscribes leaves it true; a missing user id throws on the next line,
        // before any request.
        loading.postValue(true)
        val addUserAddressRequest =
            AddUserAddressRequest(userRepository.getUserId()!!, newUserAddress)
        return userRepository.addUserAddress(addUserAddressRequest)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .doOnSuccess {
                loading.postValue(false)
            }
            .doOnError {
                loading.postValue(false)
                handleError(it)
            }
    }

    fun checkInterstateReselling(pincode: Int): Single<Boolean> {
        // The mapping runs on the io thread; only a status of exactly "success" gives true, any
        // other status gives false, e.g. "SUCCESS" or "failed".
        return userRepository.checkInterstateReselling(pincode)
            .subscribeOn(schedulerProvider.io())
            .map(InterstateResellingMapper)
            .observeOn(schedulerProvider.ui())
            .doOnError { handleError(it) }
    }

    /**
     * Unlike the address calls this touches no loading flag; errors are passed to handleError and
     * re-emitted.
     */
    fun fetchPincodeData(pincode: Int): Single<PincodeDataResponse> {
        val pincodeDataFetchRequest = PincodeDataFetchRequest(pincode)
        return userRepository.getPincodeData(pincodeDataFetchRequest).subscribeOn(
            schedulerProvider.io()
        ).observeOn(schedulerProvider.ui()).doOnError { e -> handleError(e) }
    }

    object InterstateResellingMapper : Function<CheckInterstateResellingResponse, Boolean> {
        override fun apply(response: CheckInterstateResellingResponse): Boolean {
            return response.status == "success"
        }
    }

    /**
     * Same pattern as addUserAddress, but completion rather than a value clears loading.
     */
    fun updateUserAddress(newUserAddress: NewUserAddress): Completable {
        loading.postValue(true)
        val updateUserAddressRequest =
            UpdateUserAddressRequest(userRepository.getUserId()!!, newUserAddress)
        return userRepository.updateUserAddress(updateUserAddressRequest)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .doOnComplete { loading.postValue(false) }
            .doOnError {
                loading.postValue(false)
                handleError(it)
            }
    }

    fun checkPincodeServiceability(strPincode: String) {
        // Set with value, not postValue, so this must be called on the main thread; the callbacks
        // below post because the stream is subscribed on Schedulers.io with no observeOn.
        loading.value = true
        val observer = object : DisposableSingleObserver<PincodeServiceabilityReponse>() {
            override fun onSuccess(reponse: PincodeServiceabilityReponse) {
                loading.postValue(false)
                pincodeServiceability.postValue(reponse)
            }

            override fun onError(t: Throwable) {
                loading.postValue(false)
                handleError(t)
            }
        }
        // Registered before subscribing so clearing the composite disposes the request even if the
        // response has not arrived.
        compositeDisposable.add(observer)
        // The serviceability lookup depends on the cart's stored payment mode as well as the
        // pincode.
        val paymentMode = userRepository.getCartPaymentMode()
        userRepository.getPincodeServiceability(paymentMode, strPincode)
            .subscribeOn(Schedulers.io())
            .subscribe(observer)
    }

    /** Posts the cart's payment mode (the screen reads selectedPincode as the mode). */
    fun loadPaymentMode() {
        selectedPincode.postValue(userRepository.getCartPaymentMode())
    }

    /** What the buyer pays and the margin for this payment mode; ZeroMarginPaymentObserver posts it. */
    fun getZeroMarginPayment(paymentMode: String) {
        paymentLoading.postValue(true)
        val observer = ZeroMarginPaymentObserver(this)
        compositeDisposable.add(observer)
        // Subscribed with no observeOn, so ZeroMarginPaymentObserver runs on the io scheduler.
        userRepository.getZeroMarginPayments(paymentMode)
            .subscribeOn(schedulerProvider.io())
            .subscribe(observer)
    }

    /** Posts whether Razorpay is switched on; the screen then starts the online payment. */
    fun checkRazorpayEnabled() {
        pincodeFetchLoading.postValue(
            userRepository.userPreferences.sharedPreferences.getBoolean("IS_RAZORPAY_ENABLED", false)
        )
    }

    /** Places the order; OrderPlacedObserver posts orderPlaced. */
    fun placeOrder(paymentOrder: PaymentOrder) {
        // The auto-selected payment option is written into the order before it is sent,
        // overwriting any value the caller set.
        paymentOrder.autoSelectedPaymentMode = AppUtils.getAutoSelectPaymentOption(application)
        placeOrderLoading.postValue(true)
        val observer = OrderPlacedObserver(this)
        compositeDisposable.add(observer)
        paymentRepository.placeOrder(paymentOrder)
            .subscribeOn(schedulerProvider.io())
            .subscribe(observer)
    }

}
