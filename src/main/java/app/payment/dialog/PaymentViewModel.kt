/*
 * Holds the payment screen's LiveData and starts its network calls: payment options, Paytm OTP
 * send and validate, order placement and the Paytm add-money payload. Each call sets loading to
 * true on the caller's thread, registers its subscription with compositeDisposable and subscribes
 * on an io scheduler. Observers clear loading with postValue and pass failures to handleError. The
 * helper subscribers, PaytmCallbackHandler and PaytmPayloadConsumer receive this instance and
 * write its LiveData fields directly.
 */
package app.payment.dialog

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.ui.base.BaseViewModel
import app.util.AppUtils
import app.network2.NetworkErrorMapper
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import g.a.a.h.scheduler.SchedulerProvider
import com.o1.shop.ui.activity.orderplaced.OrderPlacedActivity
import com.ixneto.PayTmValidate
import com.ixneto.PaytmAccountInfo
import com.ixneto.SuccessResponse
import com.ixneto.cart.OrderPlacedResponse
import com.ixneto.cart.PaymentOrder
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.observers.DisposableSingleObserver
import java.math.BigDecimal
import io.reactivex.schedulers.Schedulers

class PaymentViewModel(
    schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable, private val paymentRepository: OrderPlacer,
    private val userRepository: StorePreferencesRepository, networkHelper: NetworkErrorMapper, private val application: Application
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

  /**
   * Set to true when a request starts and to false when that request ends, so with overlapping
   * requests it clears at the first completion. The setValue calls require callers to be on the
   * main thread.
   */
  val loading = MutableLiveData<Boolean>()
  /**
   * Set to "TXN_FAILURE" by PaytmCallbackHandler when a Paytm transaction response reports
   * failure.
   */
  val transactionStatus = MutableLiveData<String>()
  val paymentOptions = MutableLiveData<Resource<List<PaymentOption>>>()
  val orderPlaced = MutableLiveData<Resource<OrderPlacedResponse>>()
  val otpResult = MutableLiveData<Resource<SuccessResponse>>()
  val paytmAccountInfo = MutableLiveData<Resource<PaytmAccountInfo>>()

  /**
   * Requests options for the pincode of the selected address. PaymentOptionsSubscriber fills
   * paymentOptions from the io thread.
   */
  override fun initialize() {
    loading.setValue(true)
    val subscriber = PaymentOptionsSubscriber(this)
    compositeDisposable.add(subscriber)
    paymentRepository.networkService.getPaymentOptions(AppUtils.getSelectedAddress(application).userPincode.toString(), false)
        .subscribeOn(Schedulers.io())
        .subscribe(subscriber)
  }

  fun sendPaytmOtp(number: String) {
    loading.setValue(true)
    val subscriber = object : DisposableSingleObserver<Any>() {

      override fun onSuccess(responseObject: Any) {
        val response = responseObject as SuccessResponse
        loading.postValue(false)
        otpResult.postValue(Resource(ResourceStatus.SUCCESS, response))
      }

      override fun onError(e: Throwable) {
        loading.postValue(false)
        handleError(e)
      }
    }
    compositeDisposable.add(subscriber)
    paymentRepository.networkService.getPaytmOTP(number)
        .subscribeOn(Schedulers.io())
        .subscribe(subscriber)
  }

  fun getUserId(): Long {
    // Throws NullPointerException when the store preferences hold no store id.
    return userRepository.getStoreId()!!
  }

  fun placeOrder(paymentOrder: PaymentOrder) {
    // Writes the auto-selected payment mode from app settings into the caller's PaymentOrder, so
    // the object passed in is changed.
    paymentOrder.autoSelectedPaymentMode = AppUtils.getAutoSelectPaymentOption(application)
    loading.value = true
    val subscriber = object : DisposableSingleObserver<Any>() {

      override fun onSuccess(responseObject: Any) {
        val response = responseObject as OrderPlacedResponse
        loading.postValue(false)

        // On success, the stored order count is incremented, and the response is also stored in
        // the static OrderPlacedActivity.lastOrderResponse.
        userRepository.incrementNumberOfOrders()

        orderPlaced.postValue(Resource(ResourceStatus.SUCCESS, response))
        OrderPlacedActivity.lastOrderResponse = response
      }

      override fun onError(e: Throwable) {
        loading.postValue(false)
        handleError(e)
      }
    }

    compositeDisposable.add(subscriber)
    paymentRepository.placeOrder(paymentOrder)
        .subscribeOn(Schedulers.io())
        .subscribe(subscriber)
  }

  /** Links the Paytm account with the OTP; PaytmAccountInfoSubscriber posts the account (balance). */
  fun verifyOtpAndGetPaytmBalance(otp: String, validate: PayTmValidate) {
    loading.value = true
    val subscriber = PaytmAccountInfoSubscriber(this)
    compositeDisposable.add(subscriber)
    paymentRepository.networkService.validatePaytmOtp(otp, validate)
        .subscribeOn(schedulerProvider.io())
        .subscribe(subscriber)
  }

  /**
   * Asks for the Paytm add-money order covering deficit; PaytmPayloadConsumer starts the Paytm
   * transaction with it on the main thread.
   */
  fun addMoneyToPaytm(deficit: BigDecimal, context: Context, option: PaymentOption) {
    // Unlike the other calls, this one observes on the ui scheduler because PaytmPayloadConsumer
    // starts the Paytm transaction with a Context. doOnEvent clears loading on both success and
    // error before either consumer runs.
    loading.value = true
    compositeDisposable.add(paymentRepository.networkService.getPaytmAddMoneyPayload(deficit)
        .subscribeOn(schedulerProvider.io())
        .observeOn(schedulerProvider.ui())
        .doOnEvent { _, _ -> loading.postValue(false) }
        .subscribe(PaytmPayloadConsumer<JsonObject>(this, context, option), Consumer { handleError(it) }))
  }

}
