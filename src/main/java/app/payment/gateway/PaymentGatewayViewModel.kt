/*
 * Loads a store's existing PayU gateway settings and exposes loading state, gateway details and
 * submission outcomes as LiveData. The fetch subscribes on the provider's IO scheduler. Results go
 * to GatewaySuccessConsumer or GatewayErrorConsumer, and both clear isLoading.
 * SubmitResponseConsumer and SubmitErrorConsumer post to the two submit LiveData fields.
 */
package app.payment.gateway

import androidx.lifecycle.MutableLiveData
import com.ixneto.storePaymentDelivery.PaymentGatewayValuesSubmittedResponse
import com.ixneto.storePaymentDelivery.PayuPaymentGateway
import app.catalog.data.NetworkServiceHolder
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class PaymentGatewayViewModel(schedulerProvider: SchedulerProvider,
                              compositeDisposable: CompositeDisposable,
                              networkHelper: NetworkErrorMapper,
                              val integratePaymentGatewayRepository: NetworkServiceHolder,
                              val userRepository: StorePreferencesRepository) :
        BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * Set to true when a fetch starts; each gateway and submit consumer posts false.
     */
    val isLoading = MutableLiveData<Boolean>()
    val gatewayLiveData = MutableLiveData<PayuPaymentGateway>()
    override fun initialize() {}
    val submitResponseLiveData = MutableLiveData<PaymentGatewayValuesSubmittedResponse>()
    val submitErrorLiveData = MutableLiveData<PaymentGatewayValuesSubmittedResponse>()

    /** The store's PayU details already saved, to fill the form; the consumers post them. */
    fun getExistingGatewayDetails() {
        // Posted before subscribing, so true is queued ahead of either consumer's false.
        isLoading.postValue(true)
        // A missing user id is sent as 0 instead of skipping the request.
        compositeDisposable.add(
            integratePaymentGatewayRepository.networkService.getPayUExistingPaymentGatewayDetails(userRepository.getUserId() ?: 0L)
                .subscribeOn(schedulerProvider.io())
                .subscribe(GatewaySuccessConsumer(this), GatewayErrorConsumer(this))
        )
    }
}
