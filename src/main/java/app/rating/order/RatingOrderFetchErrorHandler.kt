package app.rating.order

class RatingOrderFetchErrorHandler<T>(private val viewModel: RatingOrderFetchMapper<*,*>) : e4.a.c0.d<Throwable> {
    @Throws(Exception::class)
    override fun accept(error: Throwable) {
        // Clears loading before reporting, so the spinner stops even on failure.
        viewModel.viewModel.isLoading.postValue(false)
        viewModel.viewModel.handleError(error)
    }
}
