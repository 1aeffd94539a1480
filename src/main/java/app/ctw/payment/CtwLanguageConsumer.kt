package app.ctw.payment

import app.util.EventHolder
import com.ixneto.CTWLanguageResponse
import io.reactivex.functions.Consumer

/**
 * Publishes only the response's language field, not the whole response.
 */
class CtwLanguageConsumer<T>(private val viewModel: WhatsAppViewModel) : Consumer<CTWLanguageResponse>{
    override fun accept(response: CTWLanguageResponse) {
        viewModel.languages.postValue(EventHolder.Resource(EventHolder.ResourceStatus.SUCCESS,response.language))
        viewModel.loading.postValue(false)
    }
}
