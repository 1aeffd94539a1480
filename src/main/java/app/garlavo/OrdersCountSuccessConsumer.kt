/*
 * RxJava success callback for fetchOrdersCount: it wraps the response in a SUCCESS Resource and
 * posts it to ordersCount.
 */
package app.garlavo

import com.melvevia.client.remote.response.garlaVo.OrdersCountForStoreResponse
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class OrdersCountSuccessConsumer<T>(private val viewModel: GarlaVoMainViewModel) : Consumer<OrdersCountForStoreResponse> {
    override fun accept(t: OrdersCountForStoreResponse) {
        // postValue is required because the subscription runs on the IO scheduler.
        viewModel.ordersCount.postValue(Resource(ResourceStatus.SUCCESS, t))
    }
}
