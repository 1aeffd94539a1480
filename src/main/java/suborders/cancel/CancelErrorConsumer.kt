/*
 * Error handler for the single-suborder cancel call; casts the item to Throwable and forwards it
 * to handleError.
 */
package suborders.cancel

import io.reactivex.functions.Consumer

class CancelErrorConsumer<T : Any>(val viewModel: SuborderCancellationViewModel):Consumer<T>
{
    override fun accept(t: T)
    {
        val throwable = t as Throwable

        viewModel.handleError(throwable)
    }
}
