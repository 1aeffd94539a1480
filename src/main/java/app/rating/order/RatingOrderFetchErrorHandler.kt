/*
 * Runs as a side effect on each failed page request, reaching the list view model through the
 * mapper to clear loading and report the error.
 */
package app.rating.order

import io.reactivex.functions.Consumer

class RatingOrderFetchErrorHandler<T>(private val viewModel: RatingOrderFetchMapper<*,*>) : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(error: Throwable) {
        viewModel.viewModel.isLoading.postValue(false)
        viewModel.viewModel.handleError(error)
    }
}
