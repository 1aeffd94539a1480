/*
 * Reports a failed cancel request as false on the cancel result and forwards the throwable to
 * error handling.
 */
package app.garlavo.cancelrvp

import io.reactivex.functions.Consumer

class RvpStatusErrorConsumer<T>(private val viewModel: CancelRvpViewModel) : Consumer<T> {

    override fun accept(t: T) {
        val throwable = t as Throwable
        viewModel.cancelRequestLiveData.postValue(false)
        viewModel.handleError(throwable)
    }
}
