package app.ctw.payment

import app.util.EventHolder
import com.ixneto.SuccessResponse
import io.reactivex.functions.Consumer

/**
 * Only reports success; it changes no loading flag.
 */
class CtwSuccessConsumer2<T>(private val viewModel: WhatsAppViewModel) : Consumer<SuccessResponse> {
    override fun accept(response: SuccessResponse) {
        viewModel.successResponse.postValue(EventHolder.Resource(EventHolder.ResourceStatus.SUCCESS,response))
    }
}
