/*
 * Error callback paired with the language success consumer: posts an ERROR resource with no data,
 * hands the throwable to the view model's error handling, then clears loading.
 */
package app.ctw.payment

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class CtwLanguageErrorConsumer<T>(private val viewModel: WhatsAppViewModel) : Consumer<Throwable>{
    override fun accept(error: Throwable) {
        viewModel.languages.postValue(Resource(ResourceStatus.ERROR,null))
        viewModel.handleError(error)
        viewModel.loading.postValue(false)
    }
}
