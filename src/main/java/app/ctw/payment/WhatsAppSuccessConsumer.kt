/*
 * Success callback that posts the SuccessResponse as SUCCESS to successResult and turns off
 * sendOtpLoading.
 */
package app.ctw.payment

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus as Status
import com.ixneto.SuccessResponse
import io.reactivex.functions.Consumer

class WhatsAppSuccessConsumer<T>(val viewModel: WhatsAppSetupViewModel) : Consumer<T> {
    override fun accept(t: T) {
        val successResponse = t as SuccessResponse
        viewModel.successResult.postValue(Resource(Status.SUCCESS, successResponse))
        viewModel.sendOtpLoading.postValue(false)
    }
}
