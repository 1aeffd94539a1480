package app.rating.order

class RatingOrderErrorConsumer<T>(private val viewModel: RatingOrderListViewModel)
    : e4.a.c0.d<T> {
    override fun accept(t: T) {
        (t as Throwable).also {
            // Same clean-up as the fetch error handler: stop loading, then report.
            viewModel.isLoading.postValue(false)
            viewModel.handleError(it)
        }
    }
}
