/*
 * Cancels Razorpay-backed payments and reports progress through a loading flag. Each cancel call
 * sets loading to true, then runs the request on the IO scheduler and delivers the result on the
 * main scheduler. Success and failure both clear the flag, and a failure is also passed to
 * handleError. Requests join the shared CompositeDisposable.
 */
package app.payment.dialog

import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import app.ui.base.BaseViewModel
import io.reactivex.disposables.CompositeDisposable

class RazorpayPaymentViewModel(schedulerProvider: SchedulerProvider,
                               compositeDisposable: CompositeDisposable,
                               networkHelper: NetworkErrorMapper,
                               private val userRepository: StorePreferencesRepository,
                               private val razorpayPaymentRepository: RazorpayPaymentRepository)
    : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * postValue lets the flag be written from any thread. With two requests overlapping, the first
     * to finish sets it false while the other is still pending.
     */
    val loading = MutableLiveData<Boolean>()

    /**
     * Does nothing at startup; all work starts from the cancel calls.
     */
    override fun initialize() {

    }

    fun cancelBelvoDexRecharge(rechargeId: Long) {
        loading.postValue(true)

        // subscribeOn works wherever it sits in the chain, so the request runs on IO even though
        // it comes after observeOn.
        compositeDisposable.add(razorpayPaymentRepository.networkService.cancelBelvoDexRechargeRazorpay(rechargeId)
                .observeOn(schedulerProvider.getMainScheduler())
                .subscribeOn(schedulerProvider.getIoScheduler())
                .subscribe({
                    // The response body is ignored; only the loading flag changes.
                    loading.postValue(false)
                }, {
                    loading.postValue(false)
                    handleError(it)
                }))
    }

    /**
     * Follows the same loading and error pattern as cancelBelvoDexRecharge.
     */
    fun cancelCustomThemePayment(orderId: Long) {
        loading.postValue(true)

        compositeDisposable.add(
                razorpayPaymentRepository.networkService.cancelCustomThemePaymentOnRazorpayFailure(
                        storeId = userRepository.getStoreId() ?: 0,
                        orderId = orderId)
                        .observeOn(schedulerProvider.getMainScheduler())
                        .subscribeOn(schedulerProvider.getIoScheduler())
                        .subscribe({
                            loading.postValue(false)
                        }, {
                            loading.postValue(false)
                            handleError(it)
                        }))
    }
}
