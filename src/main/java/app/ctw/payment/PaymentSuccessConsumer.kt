/*
 * Success callback for a payment request that posts the CTWInitiatePaymentResponse as SUCCESS to
 * paymentResult and turns off submitLoading.
 */
package app.ctw.payment

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus as Status
import com.ixneto.CTWInitiatePaymentResponse
import io.reactivex.functions.Consumer

class PaymentSuccessConsumer<T>(val viewModel: CtwPaymentViewModel) : Consumer<T> {
    override fun accept(t: T) {
        val successResponse = t as CTWInitiatePaymentResponse
        viewModel.paymentResult.postValue(Resource(Status.SUCCESS, successResponse))
        viewModel.submitLoading.postValue(false)
    }
}
