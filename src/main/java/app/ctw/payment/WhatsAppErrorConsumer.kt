/*
 * Error callback for the requests tracked by sendOtpLoading. It posts ERROR with null data to
 * successResult, passes the throwable to handleError and turns off sendOtpLoading.
 */
package app.ctw.payment

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus as Status
import io.reactivex.functions.Consumer

class WhatsAppErrorConsumer<T>(val viewModel: WhatsAppSetupViewModel) : Consumer<T> {
    override fun accept(t: T) {
        val throwable = t as Throwable
        viewModel.successResult.postValue(Resource(Status.ERROR, null))
        viewModel.handleError(throwable)
        viewModel.sendOtpLoading.postValue(false)
    }
}
