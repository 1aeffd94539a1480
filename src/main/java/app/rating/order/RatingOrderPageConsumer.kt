/*
 * Handles each fetched page by clearing loading, posting the page to orders as a SUCCESS resource
 * and advancing offset by pageSize.
 */
package app.rating.order

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus as Status
import com.melvevia.client.remote.response.RatingOrderResponse
import io.reactivex.functions.Consumer

class RatingOrderPageConsumer<T>(private val viewModel: RatingOrderListViewModel) : Consumer<T> {
    override fun accept(p0: T) {
        (p0 as List<RatingOrderResponse>).let { lst ->
            viewModel.also {
                it.isLoading.postValue(false)
                it.orders.postValue(Resource(Status.SUCCESS, lst))
                it.offset += it.pageSize
                // A short page ends paging: 7 items against a pageSize of 10 sets hasMore to
                // false.
                it.hasMore = lst.size >= it.pageSize
            }
        }
    }
}
