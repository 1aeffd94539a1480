/*
 * Holds the LiveData the campaign payment screen observes, written from RxJava callbacks in this
 * package. CtwSuccessConsumer and CtwErrorConsumer write loading and successResult.
 * PaymentSuccessConsumer and PaymentErrorConsumer write submitLoading and paymentResult.
 */
package app.ctw.payment

import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.ui.base.BaseViewModel
import app.network2.NetworkErrorMapper
import app.ui.decor.Resource
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.CTWInitiatePaymentResponse
import com.ixneto.SuccessResponse
import io.reactivex.disposables.CompositeDisposable

class CtwPaymentViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    val ctwPaymentStepRepository: ProductCategoryRepository,
    val userRepository: StorePreferencesRepository,
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * Set to false when a Ctw request succeeds or fails.
     */
    val loading = MutableLiveData<Boolean>()
    /**
     * Set to false when a payment request succeeds or fails.
     */
    val submitLoading = MutableLiveData<Boolean>()
    /**
     * SUCCESS carries the response and ERROR carries null data.
     */
    var successResult = MutableLiveData<Resource<SuccessResponse>>()
    /**
     * Only SUCCESS is posted here; payment failures go to handleError instead.
     */
    var paymentResult = MutableLiveData<Resource<CTWInitiatePaymentResponse>>()

    override fun initialize() {
    }
}
