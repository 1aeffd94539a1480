/*
 * RxJava error callback for CtwPaymentViewModel requests that reports the throwable, turns off the
 * loading flag and posts an ERROR result with no data.
 */
package app.ctw.payment

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus as Status
import io.reactivex.functions.Consumer

class CtwErrorConsumer<T>(private val viewModel: CtwPaymentViewModel) : Consumer<T> {
    override fun accept(t: T) {
        // If T is not a Throwable, this cast throws ClassCastException.
        val throwable = t as Throwable
        viewModel.handleError(throwable)
        viewModel.loading.postValue(false)
        viewModel.successResult.postValue(Resource(Status.ERROR, null))
    }
}
