/*
 * Submit error path: posts false to isLoading and isDone, which hides the loader and opens the
 * failure screen, then passes the error to handleError.
 */
package app.lanrania

import io.reactivex.functions.Consumer

internal class SubmitErrorConsumer<T> internal constructor(private val viewModel: LanraNiaViewModel) :
    Consumer<T> {
    override fun accept(t: T) {
        viewModel.isLoading.postValue(false)
        viewModel.isDone.postValue(false)
        viewModel.handleError((t as Throwable))
    }
}
