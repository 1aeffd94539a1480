/*
 * Error handler for whole-order cancellation; casts the item to Throwable and forwards it to
 * handleError.
 */
package suborders.cancel

import io.reactivex.functions.Consumer

class ThrowableConsumer<T : Any>(val viewModel: SuborderCancellationViewModel) : Consumer<T> {
    override fun accept(throwableInst: T) {
        viewModel.handleError(throwableInst as Throwable)
    }
}
