/*
 * Error callback for the token request: posts an ERROR resource with null data and turns the
 * loading flag off, without passing the throwable on to error handling.
 */
package app.ctw.payment

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class FacebookTokenErrorConsumer<T>(private val viewModel: CtwSetupViewModel) :
    Consumer<Throwable> {
    override fun accept(error: Throwable) {
        viewModel.facebookToken.postValue(
            Resource(
                ResourceStatus.ERROR,
                null
            )
        )
        viewModel.isFacebookLoading.postValue(false)
    }
}
