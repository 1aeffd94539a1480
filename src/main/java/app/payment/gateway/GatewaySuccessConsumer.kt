/*
 * Clears the loading flag, then posts the received PayU gateway details to gatewayLiveData.
 */
package app.payment.gateway

import com.ixneto.storePaymentDelivery.PayuPaymentGateway
import io.reactivex.functions.Consumer

class GatewaySuccessConsumer(private val viewModel: PaymentGatewayViewModel) : Consumer<PayuPaymentGateway> {
    override fun accept(gateway: PayuPaymentGateway) {
        viewModel.isLoading.postValue(false)
        viewModel.gatewayLiveData.postValue(gateway)
    }
}
