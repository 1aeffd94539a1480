/*
 * Maps an RxJava error to a NetworkError through the view model's mapper and posts it to the view
 * model's errorState as an ERROR resource.
 */
package app.ctw.payment

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class FacebookAuthErrorConsumer(private val viewModel: FacebookAuthViewModel) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        val error = viewModel.networkHelper.toNetworkError(throwable)
        viewModel.errorState.postValue(Resource(ResourceStatus.ERROR, error))
    }
}
