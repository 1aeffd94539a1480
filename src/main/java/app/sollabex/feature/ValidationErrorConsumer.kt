/*
 * Maps the error through the view model's networkHelper and posts the result as an ERROR resource
 * to paymentLiveData.
 */
package app.sollabex.feature

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class ValidationErrorConsumer<T : Throwable>(private val viewModel: SubscriptionViewModel) : Consumer<T> {

    override fun accept(t: T) {
        val networkError = viewModel.networkHelper.toNetworkError(t)
        viewModel.paymentLiveData.postValue(Resource(ResourceStatus.ERROR, networkError))
    }
}
