/*
 * RxJava success consumer for a language update, posting into WhatsAppViewModel.successResponse.
 */
package app.ctw.payment

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.SuccessResponse
import io.reactivex.functions.Consumer

/**
 * Only reports success; it changes no loading flag.
 */
class CtwLanguageUpdateConsumer<T>(private val viewModel: WhatsAppViewModel) : Consumer<SuccessResponse> {
    override fun accept(response: SuccessResponse) {
        // postValue accepts calls from any thread, so the subscriber's scheduler does not matter.
        viewModel.successResponse.postValue(Resource(ResourceStatus.SUCCESS,response))
    }
}
