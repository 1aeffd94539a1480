package app.ctw.payment

import app.util.EventHolder
import io.reactivex.functions.Consumer

/**
 * The ERROR resource is posted before handleError, and loading is cleared last.
 */
class CtwLanguageErrorConsumer<T>(private val viewModel: WhatsAppViewModel) : Consumer<Throwable>{
    override fun accept(error: Throwable) {
        viewModel.languages.postValue(EventHolder.Resource(EventHolder.ResourceStatus.ERROR,null))
        viewModel.handleError(error)
        viewModel.loading.postValue(false)
    }
}
