/*
 * RxJava error callback for WhatsApp number submits. It turns off submitLoading and posts the
 * throwable, mapped to a NetworkError by the view model's networkHelper, as an ERROR result.
 */
package app.ctw.payment

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus as Status
import io.reactivex.functions.Consumer

class NumberSubmitErrorConsumer<T>(val viewModel: WhatsAppSetupViewModel) : Consumer<T> {
    override fun accept(t: T) {
        val throwable = t as Throwable
        viewModel.submitLoading.postValue(false)
        val networkError = viewModel.networkHelper.toNetworkError(throwable)
        viewModel.errorResult.postValue(Resource(Status.ERROR, networkError))
    }
}
