/*
 * Error handler for the reasons load; forwards the Throwable to handleError and leaves
 * loadingLiveData as it was.
 */
package suborders.cancel

import io.reactivex.functions.Consumer

class ReasonsErrorConsumer<T : Any>(val viewModel: SuborderCancellationViewModel):Consumer<T>
{
    override fun accept(t: T)
    {
        val throwable = t as Throwable
        viewModel.handleError(throwable)
    }
}
