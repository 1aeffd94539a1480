package app.ctw.payment

import app.network2.NetworkError
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

/**
 * Consumer that posts the error of a failed WhatsApp number submission.
 */
class SubmitNumberErrorConsumer<T>(private val viewModel: WhatsAppNumberViewModel) : Consumer<T> {

    override fun accept(throwableObj: T) {
        // Throws ClassCastException if the item is not a Throwable.
        val throwable = throwableObj as Throwable

        // Update loading
        viewModel.loading.postValue(false)

        // Converts the raw throwable so observers receive a NetworkError, not the exception.
        val networkError: NetworkError = viewModel.networkHelper.toNetworkError(throwable)

        // Error Case
        viewModel.errorResult.postValue(Resource(ResourceStatus.ERROR, networkError))
    }
}
