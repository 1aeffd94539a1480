/*
 * Success callback for an Rx stream of language responses: posts the response's language field as
 * a SUCCESS resource to the view model, then clears its loading flag.
 */
package app.ctw.payment

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.CTWLanguageResponse
import io.reactivex.functions.Consumer

class CtwLanguageConsumer<T>(private val viewModel: WhatsAppViewModel) : Consumer<CTWLanguageResponse>{
    override fun accept(response: CTWLanguageResponse) {
        viewModel.languages.postValue(Resource(ResourceStatus.SUCCESS,response.language))
        viewModel.loading.postValue(false)
    }
}
