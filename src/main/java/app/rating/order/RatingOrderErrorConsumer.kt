/*
 * Error subscriber for the paging stream that casts the value to Throwable, clears loading and
 * passes the error to handleError.
 */
package app.rating.order

import io.reactivex.functions.Consumer

class RatingOrderErrorConsumer<T>(private val viewModel: RatingOrderListViewModel)
    : Consumer<T> {
    override fun accept(t: T) {
        (t as Throwable).also {
            viewModel.isLoading.postValue(false)
            viewModel.handleError(it)
        }
    }
}
