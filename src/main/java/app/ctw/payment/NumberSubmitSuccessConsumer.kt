/*
 * Success callback for a WhatsApp number submit. It posts the response as SUCCESS to submitResult,
 * then turns off submitLoading.
 */
package app.ctw.payment

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus as Status
import com.ixneto.SubmitWhatsappNumberResponse
import io.reactivex.functions.Consumer

class NumberSubmitSuccessConsumer<T>(val viewModel: WhatsAppSetupViewModel) : Consumer<T> {
    override fun accept(t: T) {
        val successResponse = t as SubmitWhatsappNumberResponse
        viewModel.submitResult.postValue(Resource(Status.SUCCESS, successResponse))
        viewModel.submitLoading.postValue(false)
    }
}
