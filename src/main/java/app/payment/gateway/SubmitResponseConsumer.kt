/*
 * Clears the loading flag and posts the submission response to submitResponseLiveData; a null
 * response is posted as it is.
 */
package app.payment.gateway

import com.ixneto.storePaymentDelivery.PaymentGatewayValuesSubmittedResponse
import io.reactivex.functions.Consumer

class SubmitResponseConsumer(private val viewModel: PaymentGatewayViewModel) : Consumer<PaymentGatewayValuesSubmittedResponse> {
    override fun accept(t: PaymentGatewayValuesSubmittedResponse?) {
        viewModel.isLoading.postValue(false)
        viewModel.submitResponseLiveData.postValue(t)
    }
}
