/*
 * Turns each page request into an order-feedback network call built from its storeId, limit and
 * offset. The call runs on the IO scheduler, delivers on the main scheduler and reports failures
 * through RatingOrderFetchErrorHandler.
 */
package app.rating.order

import com.melvevia.client.remote.request.RatingOrderListFetchRequest
import io.reactivex.functions.Function

class RatingOrderFetchMapper<T, R>(val viewModel: RatingOrderListViewModel) : Function<T, R>  {
    override fun apply(data: T): R {
        return (data as RatingOrderListFetchRequest).let {
            viewModel.ratingOrderRepository.networkService
                    .getOrderFeedbackList(storeId = it.storeId,
                            limit = it.limit,
                            offset = it.offset)
        } .subscribeOn(viewModel.schedulerProvider.ioScheduler)
                .observeOn(viewModel.schedulerProvider.mainScheduler)
                .doOnError(RatingOrderFetchErrorHandler<Any>(this)) as R
    }
}
