/*
 * Posts a SUCCESS resource holding the submission response to the WhatsApp number view model, then
 * clears its loading flag. The cast throws if any other type arrives.
 */
package app.ctw.payment

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.SubmitWhatsappNumberResponse
import io.reactivex.functions.Consumer

/**
 * Consumer that posts the result of a successful WhatsApp number submission.
 */
class SubmitNumberSuccessConsumer<T>(private val viewModel: WhatsAppNumberViewModel) : Consumer<T> {

    override fun accept(responseObj: T) {
        val response = responseObj as SubmitWhatsappNumberResponse

        viewModel.submitNumberResult.postValue(Resource(ResourceStatus.SUCCESS, response))
        viewModel.loading.postValue(false)
    }
}
